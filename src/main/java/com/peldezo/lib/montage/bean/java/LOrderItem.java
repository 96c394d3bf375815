/*
 * An entry keyed by string id, together with a boolean flag.
 */
package com.peldezo.lib.montage.bean.java;

public class LOrderItem {
    public String id;
    public boolean modified; // 是否修改过
}
