/*
 * Declares the view contract for editing one TovarCustomColumn; OneExecutionStateStrategy on the
 * interface sets how its methods are queued when a method gives no other strategy.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;

import java.util.List;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface TovarCustomColumnView extends CustomColumnBaseView<TovarCustomColumn> {

    void launchCustomListItemActivity(int itemResultIndex);

    void setListFields(List fields);

    void selectType();
}
