package com.obvorio.view.widget.sku;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree with a key, a value, its parent and its children in the order added.
 */
public class TreeNode<K, V> {

    public K key;
    public V value;
    public TreeNode<K, V> parentNode;
    public List<TreeNode<K, V>> childNodes = new ArrayList<>();

    public TreeNode(K key, V value, TreeNode<K, V> parentNode) {
        this.key = key;
        this.value = value;
        this.parentNode = parentNode;
    }

    public void addChild(TreeNode<K, V> child) {
        childNodes.add(child);
    }

    /**
     * The first child whose key equals key, or null.
     */
    public TreeNode<K, V> getChild(K key) {
        for (TreeNode<K, V> child : childNodes) {
            if (child.key == null ? key == null : child.key.equals(key)) {
                return child;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "key=" + key + ", value=" + value + ", childNodes=" + childNodes + "}";
    }
}
