/*
 * Builds the cloud version of the settings menu: an expandable list with a local group and a cloud
 * group, filled in onViewReady with MenuItem rows whose ids identify each screen. This fragment is
 * the adapter's menuItemClickListener, and resolveSettingId turns the cloud ids 1009 to 1011 into
 * fragment tags, while other ids keep the tag passed in. Whether the user is the owner decides
 * which cloud rows appear and how the subscriptions description is shown.
 */
package com.renvotec.app.ui.fragments.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.beans.MenuItem;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.domain.event.PaywallSourceScreen;
import com.renvotec.app.ui.adapters.CloudSettingsAdapter;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class CloudSettingsFragment extends SettingsFragment {
    public ExpandableListView expandableList;

    @Override
    public final void onContentViewCreated(View view) {
        super.onContentViewCreated(view);
        // The list view is looked up here and used in onViewReady, so this must run first.
        expandableList = (ExpandableListView) view.findViewById(R.id.expandableList);
    }

    @Override
    public final void showSubscriptionsDescription(PaywallSourceScreen source) {
        // Owners get the base description. Other users get an info dialog with the owner's email
        // formatted into its text.
        if (ConnectionManager.isOwner()) {
            super.showSubscriptionsDescription(source);
        } else {
            String text = getString(R.string.text_subscriptions_description_settings);
            String userEmail = CloudAuthManager.getOwnerEmail();
            text = String.format(text, userEmail);
            DialogUtils.showInfoDialog(activity, text);
        }
    }

    @Override
    public final void onViewReady() {

        // The adapter receives its lists before they are filled; items added below still appear
        // because the adapter holds these same list objects.
        CloudSettingsAdapter expandableListAdapter = new CloudSettingsAdapter();
        ArrayList<String> groups = new ArrayList<>();
        expandableListAdapter.groupTitles = groups;
        ArrayList<MenuItem> localItems = new ArrayList<>();
        expandableListAdapter.firstGroupItems = localItems;
        ArrayList<MenuItem> onlineItems = new ArrayList<>();
        expandableListAdapter.secondGroupItems = onlineItems;
        expandableListAdapter.menuItemClickListener = this;
        expandableListAdapter.layoutInflater = LayoutInflater.from(activity);

        // Group 0 is local and group 1 is cloud; the expandGroup calls below depend on this order.
        groups.add(ResUtils.getString(R.string.local_settings_title));
        groups.add(ResUtils.getString(R.string.cloud_settings_title));

        // local settings group
        MenuItem item = new MenuItem();
        // Ids do not follow display order: 10 sits between 2 and 3, and 6 and 8 are not used.
        item.id = 0;
        item.title = ResUtils.getString(R.string.settings_common);
        item.iconResId = R.drawable.ic_settings_common;
        localItems.add(item);

        item = new MenuItem();
        item.id = 1;
        item.title = ResUtils.getString(R.string.settings_appearance);
        item.iconResId = R.drawable.ic_settings_appearance;
        localItems.add(item);

        item = new MenuItem();
        item.id = 2;
        item.title = ResUtils.getString(R.string.settings_columns);
        item.iconResId = R.drawable.ic_settings_columns;
        localItems.add(item);

        item = new MenuItem();
        item.id = 10;
        item.title = String.format(ResUtils.getString(R.string.settings_tovar_columns));
        item.iconResId = R.drawable.ic_settings_tovar_columns;
        localItems.add(item);

        item = new MenuItem();
        item.id = 3;
        item.title = ResUtils.getString(R.string.settings_files);
        item.iconResId = R.drawable.ic_settings_files;
        localItems.add(item);

        item = new MenuItem();
        item.id = 4;
        item.title = ResUtils.getString(R.string.settings_scan);
        item.iconResId = R.drawable.ic_settings_scan;
        localItems.add(item);

        item = new MenuItem();
        item.id = 5;
        item.title = ResUtils.getString(R.string.price_settings);
        item.iconResId = R.drawable.ic_settings_prices;
        localItems.add(item);

        item = new MenuItem();
        item.id = 7;
        item.title = ResUtils.getString(R.string.settings_minimum_qnt);
        item.iconResId = R.drawable.ic_settings_min_quantity;
        localItems.add(item);

        // Row 9 (requisites) is always listed, as in SettingsFragment.
        item = new MenuItem();
        item.id = 9;
        item.title = ResUtils.getString(R.string.cloud_requisites_title);
        item.iconResId = R.drawable.ic_settings_requisites;
        localItems.add(item);

        // online settings group
        item = new MenuItem();
        // Only ids 1009 to 1011 get a tag in resolveSettingId.
        item.id = 1009;
        item.title = ResUtils.getString(R.string.cloud_database);
        item.iconResId = R.drawable.ic_settings_cloud_db;
        onlineItems.add(item);

        // Non-owners see only the cloud database row.
        if (ConnectionManager.isOwner()) {
            item = new MenuItem();
            item.id = 1010;
            item.title = ResUtils.getString(R.string.users);
            item.iconResId = R.drawable.ic_settings_cloud_users;
            onlineItems.add(item);

            item = new MenuItem();
            item.id = 1011;
            item.title = ResUtils.getString(R.string.title_profile);
            item.iconResId = R.drawable.ic_settings_cloud_profiles;
            onlineItems.add(item);
        }

        expandableList.setAdapter(expandableListAdapter);

        // Each group's expanded state comes from its own stored preference, so a group opens only
        // when its flag is true.
        if (CloudAppPrefs.getExpandedLocalSettings().getValue()) {
            expandableList.expandGroup(0);
        }
        if (CloudAppPrefs.getExpandedOnlineSettings().getValue()) {
            expandableList.expandGroup(1);
        }
    }
    @Override
    public final String resolveSettingId(int id, String settingId) {
        // For example, id 1010 returns "CLOUD_USER_FRAGMENT", while id 5 matches no case and the
        // settingId passed in comes back unchanged.
        switch (id) {
            case 1009: {
                settingId = "CLOUD_DB_FRAGMENT";
                break;
            }
            case 1010: {
                settingId = "CLOUD_USER_FRAGMENT";
                break;
            }
            case 1011: {
                settingId = "CLOUD_PROFILE_FRAGMENT";
                break;
            }
        }
        return settingId;
    }
}
