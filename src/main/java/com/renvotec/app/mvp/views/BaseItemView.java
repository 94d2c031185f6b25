/*
 * Declares the item-list calls a presenter makes: clearing items, setting one item's state by id,
 * setting text by resource id or by string, and showing or hiding an empty message.
 */
package com.renvotec.app.mvp.views;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface BaseItemView extends BaseView {
    void clearItems();
    void setItemState(int id, boolean state);
    void setTitleRes(int id);
    void setMessageRes(int id);
    void setSubtitleRes(int id);
    void showEmptyMessage();
    void hideEmptyMessage();
    void showError(String message);
    void showTitle(String title);
    void showHint(String hint);
}
