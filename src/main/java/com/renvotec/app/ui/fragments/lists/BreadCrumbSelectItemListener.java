package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.utils.ConvertUtils;
import com.valrarex.filedialog.BreadCrumbs;

class BreadCrumbSelectItemListener implements BreadCrumbs.SelectItemListener {
    public final BreadCrumbFragment fragment;

    public BreadCrumbSelectItemListener(BreadCrumbFragment breadCrumbFragment) {
        this.fragment = breadCrumbFragment;
    }

    @Override
    public final boolean b(String str) {
        int parseIntSafe = ConvertUtils.parseIntSafe(str);
        return this.fragment.parentId != parseIntSafe;
    }

    @Override
    public final void a(String str) {
        this.fragment.onPathItemSelected(ConvertUtils.parseIntSafe(str));
    }
}
