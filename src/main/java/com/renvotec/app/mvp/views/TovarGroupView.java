/*
 * Declares the screen calls a presenter makes while editing a TovarGroup: its name, icon color,
 * image upload and deletion, barcode, its list of GroupStore entries and their visibility, plus
 * the calls inherited from BaseItemView.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.GroupStore;
import com.renvotec.app.data.models.TovarGroup;

import java.util.ArrayList;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Moxy uses this as the strategy for any method here that has no annotation of its own.
 */
@StateStrategyType(OneExecutionStateStrategy.class)
public interface TovarGroupView extends BaseItemView {
    void addGroup();
    void setTovarGroupName(TovarGroup tovarGroup);
    void setIconColor(int color);
    /**
     * The same int reaches the view state, where the parameter is named position.
     */
    void selectIconColor(int color);
    void uploadImage(TovarGroup tovarGroup, String filePath);
    void deleteImage(TovarGroup tovarGroup);
    void setTovarGroupBarcode(String barcode);
    void setGroupStores(ArrayList<GroupStore> stores);
    void setStoresLayout(boolean invisible, boolean visible);
    void setStoreVisible(GroupStore store, boolean isVisible);
}
