/*
 * Supplies the document list tabs of a ViewPager: each position creates a DocumentFragment for one
 * document type code, and getPageTitle gives the matching tab title. With isInventory set there
 * are four pages and inventory takes position 3; without it there are five pages, with moves at 3
 * and inventory at 4. setPrimaryItem records the fragment in view as currentFragment.
 */
package com.renvotec.app.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renvotec.app.R;
import com.renvotec.app.ui.fragments.lists.DocumentFragment;
import com.renvotec.app.utils.ResUtils;

public class DocumentPageAdapter extends FragmentStatePagerAdapter {

    public DocumentFragment currentFragment;
    public boolean isInventory;

    public DocumentPageAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public final int getCount() {
        // getItem and getPageTitle switch on the same flag, so all three methods must see the same
        // value for the pages and titles to match.
        return isInventory ? 4 : 5;
    }

    @Override
    public final Fragment getItem(int position) {
        // document type codes: -2 all, 0 inventory, 1 incoming, 2 outgoing, 3 move
        String docTypeName = "ALL_DOC";
        int docType = -2;

        switch (position) {
            case 0:
                break;
            case 1:
                docType = 1;
                docTypeName = "INNDER_DOC";
                break;
            case 2:
                docType = 2;
                docTypeName = "OUTER_DOC";
                break;
            case 3:
                // Position 3 is inventory when isInventory is set; case 4 is reached only without
                // the flag, because the count is then 5.
                docType = isInventory ? 0 : 3;
                docTypeName = isInventory  ? "INVENT_DOC" : "MOVE_DOC";
                break;
            case 4:
                docType = 0;
                docTypeName = "INVENT_DOC";
                break;
            default:
                return null;
        }

        return DocumentFragment.newInstance(docType, position, docTypeName);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        int docTypeName;
        switch (position) {
            case 0:
                docTypeName = R.string.DocumentsAll;
                break;
            case 1:
                docTypeName = R.string.InnerDocuments;
                break;
            case 2:
                docTypeName = R.string.OuterDocuments;
                break;
            case 3:
                docTypeName = isInventory ? R.string.InventDocuments : R.string.MoveDocuments;
                break;
            case 4:
                docTypeName = R.string.InventDocuments;
                break;
            default:
                return null;
        }

        return ResUtils.getString(docTypeName);
    }

    @Override
    public final void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast assumes every page is a DocumentFragment, which getItem ensures.
        if (currentFragment != object) {
            currentFragment = (DocumentFragment) object;
        }

        super.setPrimaryItem(container, position, object);
    }
}
