package com.renvotec.app.ui.adapters;

/**
 * Sort column list of the sort dialog; DialogClick receives the picked column and direction.
 */
public class SortListAdapter {

    public interface DialogClick {
        void onSortColumnClicked(int position, boolean isDescending);
    }
}
