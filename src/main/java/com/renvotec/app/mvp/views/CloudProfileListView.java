/*
 * Declares the list-screen callbacks on top of BaseView: loaded profiles, list setup and empty
 * state.
 */
package com.renvotec.app.mvp.views;

import java.util.List;

public interface CloudProfileListView extends BaseView {
    void onProfilesLoaded(List profiles);

    void initListView();

    void setEmptyLayout(boolean empty);
}
