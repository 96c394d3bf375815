/*
 * Empty base type for timeline nodes such as BaseNode.
 */
package com.peldezo.android.module.videoeditor.meta_data;

public class Node {
}
