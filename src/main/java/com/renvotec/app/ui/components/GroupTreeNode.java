/*
 * A tree node from the atv library with a public selected flag added.
 */
package com.renvotec.app.ui.components;

import com.unnamed.b.atv.model.TreeNode;

public class GroupTreeNode extends TreeNode {
    public boolean selected;
    public GroupTreeNode(Object value) {
        super(value);
    }
}
