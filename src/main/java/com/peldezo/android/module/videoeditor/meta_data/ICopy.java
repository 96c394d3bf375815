/*
 * Contract for producing a separate copy; callers cast the ICopy result back to the concrete type.
 */
package com.peldezo.android.module.videoeditor.meta_data;

public interface ICopy {
    ICopy copy();
}
