/*
 * Declares the calls StoreView$$State queues and forwards, on top of those from BaseView. The
 * annotation names OneExecutionStateStrategy at interface level.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Store;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(OneExecutionStateStrategy.class)
public interface StoreView extends BaseView {

    void addStore();

    void setViewTitle(String caption);

    void saveClose(int storeId);

    void setData(Store store);

    void requestClose(int resultCode);

    void cancelClose(int resultCode, boolean noChanges);

    void selectIconColor(int iconColor);

    void setIconColor(int iconColor);
}
