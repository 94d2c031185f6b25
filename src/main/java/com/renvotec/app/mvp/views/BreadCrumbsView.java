/*
 * Declares breadcrumb calls: attaching one with initial and animation flags, detaching one, and
 * showing or hiding the breadcrumb toolbar.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.strategy.SkipStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(SkipStrategy.class)
public interface BreadCrumbsView extends BaseView {
    void attachBreadCrumb(boolean isInitial, boolean animationNeeded);

    void detachBreadCrumb();

    void showBreadcrumbToolbar(boolean visible);
}
