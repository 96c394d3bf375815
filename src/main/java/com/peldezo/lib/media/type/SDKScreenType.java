/*
 * Screen indices kept as int constants: main is 0, second is 1 and third is 2.
 */
package com.peldezo.lib.media.type;

public class SDKScreenType {

    public static final int SCREEN_MAIN = 0;
    public static final int SCREEN_SECOND = 1;
    public static final int SCREEN_THIRD = 2;
}
