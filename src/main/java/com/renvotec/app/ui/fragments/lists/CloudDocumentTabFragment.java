/*
 * Chooses which document tab to show when the tab screen restores its last selection. Owners get
 * the parent's behaviour. For other users, four canViewDoc checks decide which tabs are hidden,
 * and the saved tab preference is turned into a position that is moved off any hidden tab before
 * the pager and tab bar are set to it. A user with no document rights at all gets a toast with the
 * owner's email and, inside a MenuActivity, is sent to menu item 11 instead.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.activities.MenuActivity;
import com.renvotec.app.ui.adapters.DocumentPageAdapter;
import com.renvotec.app.utils.FragmentUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

public class CloudDocumentTabFragment extends DocumentTabFragment {

    @Override
    public final void restoreLastSelectedTab() {
        if (ConnectionManager.isOwner()) {
            super.restoreLastSelectedTab();
            return;
        }

        if (!ConnectionManager.isOwner()) {
            // Document type codes 1, 0, 2 and 3 are checked, and each is tied below to one tab.
            boolean canAccessInTab = CloudStockApp.getPermissionManager().permissions.canViewDoc(1);
            boolean canAccessRetInTab = CloudStockApp.getPermissionManager().permissions.canViewDoc(0);
            boolean canAccessOutTab = CloudStockApp.getPermissionManager().permissions.canViewDoc(2);
            boolean canAccessRetOutTab = CloudStockApp.getPermissionManager().permissions.canViewDoc(3);
            // Tab 0 stays visible only when all four rights are granted, so a user with some but
            // not all rights never lands on it.
            boolean canAccessAllTabs = canAccessInTab && canAccessOutTab && canAccessRetInTab && canAccessRetOutTab;
            boolean canAccessNoTab = !canAccessInTab && !canAccessOutTab && !canAccessRetInTab && !canAccessRetOutTab;
            DocumentPageAdapter pageAdapter = this.pageAdapter;
            IntegerPreference.Builder builder = IntegerPreference.c("preferences_last_selected_document_tab_id");
            builder.b(-2);
            // The saved tab id defaults to -2. On a first visit, -2 falls into the final inner
            // else and starts on tab 0.
            int lastSelectedTab = builder.a().d();
            boolean isInventory = pageAdapter.isInventory;
            // maps the saved document type to its tab position
            int tabPosition;
            // Saved values 1 and 2 keep their numbers. Saved 0 goes to tab 4, or to tab 3 in
            // inventory mode. Saved 3 goes to tab 3, except in inventory mode, where it goes to 0
            // like any other value.
            if (lastSelectedTab != 0) {
                if (lastSelectedTab == 1) {
                    tabPosition = 1;
                } else if (lastSelectedTab == 2) {
                    tabPosition = 2;
                } else if (lastSelectedTab != 3 || isInventory) {
                    tabPosition = 0;
                } else {
                    tabPosition = 3;
                }
            } else if (!isInventory) {
                tabPosition = 4;
            } else {
                tabPosition = 3;
            }
            // With no rights, the pager is left untouched and the user is redirected.
            if (canAccessNoTab) {
                GuiUtils.showToast(String.format(ResUtils.getString(R.string.no_documents_access_owner), CloudAuthManager.getOwnerEmail()), false);
                BaseActivity activity = this.activity;
                if (activity instanceof MenuActivity) {
                    MenuActivity menuActivity = (MenuActivity) activity;
                    FragmentUtils.openFragment(menuActivity, 11);
                    // The menu selection is set after opening the fragment so the side menu marks
                    // item 11 as well.
                    menuActivity.exploreMenuAdapter.setSelectedItemCode(11);
                }
            } else {
                // Each hidden tab moves the target one place forward, and a hidden last tab moves
                // it to the first accessible one. Because the checks run in ascending order,
                // hidden tabs in a row are all skipped. Example: target 0 with tabs 0 and 1 hidden
                // ends on 2.
                if (!canAccessAllTabs) {
                    hideTab(0);
                    if (tabPosition == 0) {
                        tabPosition++;
                    }
                }
                if (!canAccessInTab) {
                    hideTab(1);
                    if (tabPosition == 1) {
                        tabPosition++;
                    }
                }
                if (!canAccessOutTab) {
                    hideTab(2);
                    if (tabPosition == 2) {
                        tabPosition++;
                    }
                }
                // A five-tab layout has a separate tab 3 for code 3 and puts the code 0 tab at 4.
                // Otherwise the code 0 tab sits at 3.
                if (tabLayout.getTabCount() == 5) {
                    if (!canAccessRetOutTab) {
                        hideTab(3);
                        if (tabPosition == 3) {
                            tabPosition++;
                        }
                    }
                    if (!canAccessRetInTab) {
                        hideTab(4);
                        if (tabPosition == 4) {
                            // A hidden last tab has no next tab, so the target falls back to tab
                            // 1, then 2, then 3, by the rights checked above. Example: target 4
                            // with no code 0 or code 1 right but the code 2 right granted ends on
                            // 2.
                            tabPosition = canAccessInTab ? 1 : (canAccessOutTab ? 2 : 3);
                        }
                    }
                } else {
                    if (!canAccessRetInTab) {
                        hideTab(3);
                        if (tabPosition == 3) {
                            tabPosition = canAccessInTab ? 1 : (canAccessOutTab ? 2 : 3);
                        }
                    }
                }
                // The pager and the tab bar are both moved to the final position so they stay in
                // step.
                viewPager.setCurrentItem(tabPosition);
                selectTab(tabPosition);
            }
        }
    }

    /**
     * Hides a tab's view instead of removing the tab, so the positions of the other tabs stay the
     * same. A position with no tab is ignored.
     */
    public final void hideTab(int pos) {
        TabLayout.Tab item = tabLayout.getTabAt(pos);
        if (item != null) {
            item.view.setVisibility(View.GONE);
        }
    }
}
