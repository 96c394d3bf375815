package com.peldezo.android.widget.docker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node of the editor's menu tree: its item, its parent and its children. Iterating a node walks
 * its children.
 */
public class TreeNode<T> implements Iterable<TreeNode<T>> {

    public T data;
    public TreeNode<T> parent;
    public List<TreeNode<T>> children;

    public TreeNode(T data) {
        this.data = data;
        this.children = new ArrayList<>();
    }

    public TreeNode<T> addChild(T child) {
        TreeNode<T> childNode = new TreeNode<>(child);
        childNode.parent = this;
        children.add(childNode);
        return childNode;
    }

    public boolean isRoot() {
        return parent == null;
    }

    /**
     * Depth-first search of this node and its descendants for the first whose data the comparable
     * finds equal (compareTo returns 0).
     */
    public TreeNode<T> findTreeNode(Comparable<T> cmp) {
        if (cmp.compareTo(data) == 0) {
            return this;
        }
        for (TreeNode<T> child : children) {
            TreeNode<T> found = child.findTreeNode(cmp);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public Iterator<TreeNode<T>> iterator() {
        return children.iterator();
    }
}
