/*
 * Copies the presenter's formId, valueId, printSection and viewTitle fields into a Bundle and
 * back, each under a key matching its field name. save writes the parent's entries before its own,
 * and restore reads its own before handing the bundle to the parent.
 */
package com.renvotec.app.mvp.presenters;

import android.os.Bundle;

import com.renvotec.app.data.beans.PrintSection;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class PrintValuePresenter$$Icepick<T extends PrintValuePresenter> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    /**
     * Lookups and writes go through this helper, which is given the class-name prefix and the
     * shared bundler map.
     */
    private static final Injector.Helper H = new Injector.Helper("com.renvotec.app.mvp.presenters.PrintValuePresenter$$Icepick.", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // A null bundle means nothing was saved, so the target keeps its current values and the
        // parent restore is skipped too.
        if (state == null) {
            return;
        }
        target.formId = H.getInt(state, "formId");
        target.valueId = H.getInt(state, "valueId");
        target.printSection = (PrintSection) H.getSerializable(state, "printSection");
        target.viewTitle = H.getString(state, "viewTitle");
        super.restore(target, state);
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        H.putInt(state, "formId", target.formId);
        H.putInt(state, "valueId", target.valueId);
        H.putSerializable(state, "printSection", target.printSection);
        H.putString(state, "viewTitle", target.viewTitle);
    }
}
