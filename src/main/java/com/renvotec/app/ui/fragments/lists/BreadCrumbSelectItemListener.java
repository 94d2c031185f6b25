/*
 * Passes breadcrumb picks to the fragment. The id string is parsed to an int; b reports whether
 * that int differs from the fragment's parentId, and a passes it to onPathItemSelected.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.utils.ConvertUtils;
import com.valrarex.filedialog.BreadCrumbs;

class BreadCrumbSelectItemListener implements BreadCrumbs.SelectItemListener {
    public final BreadCrumbFragment fragment;

    public BreadCrumbSelectItemListener(BreadCrumbFragment breadCrumbFragment) {
        this.fragment = breadCrumbFragment;
    }

    @Override
    public final boolean b(String id) {
        int parseIntSafe = ConvertUtils.parseIntSafe(id);
        return this.fragment.parentId != parseIntSafe;
    }

    @Override
    public final void a(String id) {
        this.fragment.onPathItemSelected(ConvertUtils.parseIntSafe(id));
    }
}
