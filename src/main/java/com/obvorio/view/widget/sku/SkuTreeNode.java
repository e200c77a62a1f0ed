/*
 * A tree node with a String key, a SkuTreeValue value and a level. The key-only constructor sets
 * no value and no parent, and sets level to -1.
 */
package com.obvorio.view.widget.sku;

public class SkuTreeNode extends TreeNode<String, SkuTreeValue> {

    public int level;

    public SkuTreeNode(String key) {
        this(key, null, null, -1);
    }

    public SkuTreeNode(String key, SkuTreeValue value, SkuTreeNode parentNode, int level) {
        super(key, value, parentNode);
        this.level = level;
    }

    @Override
    public String toString() {
        return "{level=" + level +", " + super.toString();
    }
}
