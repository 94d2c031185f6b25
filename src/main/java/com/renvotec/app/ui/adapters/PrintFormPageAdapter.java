/*
 * Builds a two-page pager of print-form lists. Page 0 is a CloudPrintFormListFragment set up from
 * extras copied out of the launching Intent. Page 1 is a PrintFormOnlineListFragment set up only
 * from documentType. Callers must assign intent and documentType before the pager first asks for
 * pages, because getItem reads them directly. Page titles come from string resources in the same
 * order. setPrimaryItem keeps currentFragment pointing at the page the pager is showing, so the
 * host can reach the visible list.
 */
package com.renvotec.app.ui.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvotec.app.R;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.ui.fragments.lists.CloudPrintFormListFragment;
import com.renvotec.app.ui.fragments.lists.PrintFormOnlineListFragment;
import com.renvotec.app.utils.ResUtils;

public class PrintFormPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Source of the extras for page 0, and it must be non-null when getItem(0) runs.
     */
    public Intent intent;
    public int documentType;
    public BaseFragment currentFragment;

    public PrintFormPageAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1, but getCount limits the pager to those
        // two.
        Fragment frag = null;
        switch (position) {
            case 0: {
                frag = new CloudPrintFormListFragment();
                Bundle args = new Bundle();
                // Missing int extras become -1 and missing booleans become false, so the fragment
                // always finds each key. Missing int-array extras are stored as null.
                args.putInt("document_type", intent.getIntExtra("document_type", -1));
                args.putInt("CURRENT_DOC_ID", intent.getIntExtra("CURRENT_DOC_ID", -1));
                args.putInt("STORE_ID", intent.getIntExtra("STORE_ID", -1));
                args.putInt("GROUP_ID", intent.getIntExtra("GROUP_ID", -1));
                args.putIntArray("TOVAR_ID", intent.getIntArrayExtra("TOVAR_ID"));
                args.putInt("DOC_LINE_ID", intent.getIntExtra("DOC_LINE_ID", -1));

                args.putBoolean("USE_GROUP", intent.getBooleanExtra("USE_GROUP", false));
                args.putBoolean("USE_SELECT", intent.getBooleanExtra("USE_SELECT", false));

                args.putBoolean("MULTIPLE_DOCS", intent.getBooleanExtra("MULTIPLE_DOCS", false));
                args.putIntArray("IDS", intent.getIntArrayExtra("IDS"));

                frag.setArguments(args);
            }
            break;
            case 1: {
                frag = new PrintFormOnlineListFragment();
                Bundle args = new Bundle();
                // Page 1 takes the type from the field, not from the intent's "document_type"
                // extra.
                args.putInt("document_type", documentType);
                frag.setArguments(args);
            }
            break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return ResUtils.getString(R.string.title_downloaded);

            case 1:
                return ResUtils.getString(R.string.title_online);
        }
        // Not reached for the two positions getCount allows.
        return null;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (currentFragment != object) {
            // The cast assumes both page classes extend BaseFragment.
            currentFragment = (BaseFragment) object;
        }

        // The base class still runs so it can update its own record of the primary fragment.
        super.setPrimaryItem(container, position, object);
    }
}
