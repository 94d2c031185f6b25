/*
 * Opens the main screen for a menu id. Each known id picks a fragment, a tag and an analytics
 * event, and the fragment then replaces everything in flMainContainer. Id 0, the goods list, goes
 * through the breadcrumb builder instead, and ids with no case do nothing. Every fragment built in
 * the switch gets the shared args bundle, which carries item_id plus any case-specific entries.
 */
package com.renvotec.app.utils;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvotec.app.R;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.ui.fragments.ChangeLogFragment;
import com.renvotec.app.ui.fragments.CloudMenuFragment;
import com.renvotec.app.ui.fragments.HelpFragment;
import com.renvotec.app.ui.fragments.lists.BreadCrumbFragment;
import com.renvotec.app.ui.fragments.lists.CloudContrasFragment;
import com.renvotec.app.ui.fragments.lists.CloudDocumentTabFragment;
import com.renvotec.app.ui.fragments.lists.CloudExpensesFragment;
import com.renvotec.app.ui.fragments.lists.CloudReportListFragment;
import com.renvotec.app.ui.fragments.lists.CloudStoreFragment;
import com.renvotec.app.ui.fragments.lists.CloudSubscriptionsFragment;
import com.renvotec.app.ui.fragments.lists.TovarFragment;
import com.renvotec.app.ui.fragments.lists.purchases.PurchasesFragment;
import com.renvotec.app.ui.fragments.settings.CloudSettingsFragment;

import java.util.List;

public class FragmentUtils {

    public static void openFragment(AppCompatActivity activity, int menuId) {
        String tag = "";
        Fragment fragment = null;
        Bundle args = new Bundle();
        // args carries the menu id under item_id for whichever fragment is built below.
        args.putInt("item_id", menuId);
        switch (menuId) {
            case 1:
            case 2:
                // Ids 1 and 2 open the same list screen, told apart by CONTRAS_TYPE: 1 gives 0 and
                // 2 gives 1.
                int contrasType = menuId == 1 ? 0 : 1;
                fragment = new CloudContrasFragment();
                args.putInt("CONTRAS_TYPE", contrasType);
                // Each screen logs under its own fixed item id, so analytics counts opens per
                // screen.
                EventsUtils.logSelectContent("open_contras_list", "Open contras list activity", "open_view");
                tag = "CONTRAS_FRAGMENT";
                break;
            case 0:
                // The goods list opens as the root breadcrumb on the selected store, instead of
                // through the transaction below.
                BreadCrumbFragment.Builder breadCrumbBuilder = BreadCrumbFragment.createBuilder();
                breadCrumbBuilder.activity = activity;
                breadCrumbBuilder.clearBreadCrumbs = true;
                breadCrumbBuilder.attachTo(TovarFragment.newInstance(AppPrefs.getSelectedStore().getValue(), null));
                EventsUtils.logSelectContent("open_goods_list", "Open goods list activity", "open_view");
                break;
            case 3:
                fragment = new CloudDocumentTabFragment();
                EventsUtils.logSelectContent("open_documents_list", "Open documents list activity", "open_view");
                tag = "DOC_FRAGMENT";
                break;
            case 5:
                fragment = new CloudSettingsFragment();
                EventsUtils.logSelectContent("open_settings", "Open settings activity", "open_view");
                tag = "SETTINGS_FRAGMENT";
                break;
            case 12:
                fragment = new CloudExpensesFragment();
                EventsUtils.logSelectContent("open_expenses", "Open expenses activity", "open_view");
                tag = "EXPENSES_FRAGMENT";
                break;
            case 10:
                fragment = new CloudStoreFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("USE_SELECT", false);
                fragment.setArguments(bundle);
                EventsUtils.logSelectContent("open_store_list", "Open stores list activity", "open_view");
                tag = "STORE_FRAGMENT";
                break;
            case 4:
                fragment = new CloudReportListFragment();
                EventsUtils.logSelectContent("open_report_list", "Open report list activity", "open_view");
                tag = "TABLE_REPORT_FRAGMENT";
                break;
            case 7:
                fragment = new CloudSubscriptionsFragment();
                // The MENU source screen is stored in args through the companion helper.
                SubscriptionsSourceScreen.Companion.putToBundle(args, SubscriptionsSourceScreen.MENU);
                EventsUtils.logSelectContent("open_subscriptions_list", "Open subscriptions list activity", "open_view");
                tag = "SUBSCRIPTIONS_FRAGMENT";
                break;
            case 8:
                fragment = new HelpFragment();
                EventsUtils.logSelectContent("open_help_list", "Open help list activity", "open_view");
                tag = "HELP_FRAGMENT";
                break;
            case 9:
                fragment = new ChangeLogFragment();
                EventsUtils.logSelectContent("open_changelog", "Open changelog activity", "open_view");
                tag = "CHANGE_LOG_FRAGMENT";
                break;
            // Id 19 logs no event and uses the same tag as id 7; id 11 below also logs none.
            case 19:
                fragment = new PurchasesFragment();
                tag = "SUBSCRIPTIONS_FRAGMENT";
                break;
            case 11:
                fragment = new CloudMenuFragment();
                tag = "MAIN_MENU_FRAGMENT";
                break;
        }

        // Both checks are needed, since id 0 and any unmatched id, such as 6 or 13, leave fragment
        // null and tag empty.
        if (fragment != null && tag.length() > 0) {
            fragment.setArguments(args);

            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            List<Fragment> fragments = fm.getFragments();
            // Each fragment currently held by the manager is removed in this same transaction. Only
            // then is the new fragment put into the container with its tag.
            for (Fragment frg : fragments) {
                transaction.remove(frg);
            }
            // replace by itself removes only fragments in flMainContainer; the loop above also
            // reaches fragments in other containers.
            transaction.replace(R.id.flMainContainer, fragment, tag);
            // commit schedules the transaction on the main thread instead of running it at once,
            // and throws IllegalStateException if the activity has already saved its state.
            transaction.commit();
        }
    }

}
