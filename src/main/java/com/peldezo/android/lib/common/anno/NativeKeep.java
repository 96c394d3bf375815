/*
 * Marker annotation for methods and fields, recorded in class files but not kept for runtime
 * reflection.
 */
package com.peldezo.android.lib.common.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface NativeKeep {
}
