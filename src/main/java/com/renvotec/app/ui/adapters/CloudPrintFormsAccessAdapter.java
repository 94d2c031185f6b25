/*
 * Backs an expandable list in which each group is a print type and each child is a form whose
 * access flag is shown by a switch. Group order comes from printTypeGroups, and each group key
 * looks up its List of PrintAccess entries in accessByType, so both must be filled with matching
 * keys before the list is shown. getChildrenCount, getChild and getChildView all resolve a child
 * the same way and treat a group with no map entry as empty. updateFormAccess writes into the same
 * PrintAccess objects the rows are bound from, then redraws the list.
 */
package com.renvotec.app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.renvotec.app.R;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.firebase.PrintAccess;
import com.renvotec.app.ui.viewholders.CloudPrintFormAccessViewHolder;
import com.renvotec.app.ui.viewholders.CloudPrintGroupAccessViewHolder;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.ui.components.views.TouchableSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CloudPrintFormsAccessAdapter extends BaseExpandableListAdapter {
    public static final int FORM_GROUP_TYPE_NONE = 0;

    /**
     * Maps a print type key to its List of PrintAccess entries; a group whose key is missing here
     * shows zero children.
     */
    public HashMap accessByType;
    /**
     * Ordered group keys; getGroupView unboxes each one to int, so a null or non-Integer entry
     * throws there.
     */
    public ArrayList printTypeGroups;

    public LayoutInflater layoutInflater;

    /**
     * Looks only in the list for the form's document type, finds the first entry with the same id
     * and stores the negation of isCheck, so isCheck true stores false. If the type has no list or
     * no id matches, nothing changes and no redraw happens.
     */
    public final void updateFormAccess(PrintAccess formAccess, boolean isCheck) {
        Integer docType = formAccess.getDocumentType();
        List printAccesses = (List) accessByType.get(docType);
        if(printAccesses == null) {
            return;
        }
        for(Object obj : printAccesses) {
            PrintAccess printAccess = (PrintAccess) obj;
            if(printAccess.getId().equals(formAccess.getId())) {
                printAccess.setHasAccess(!isCheck);
                // Redraws every row so the switch shows the new flag; the break means entries
                // after the first id match are left alone.
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.form_access_item, null);
        }
        Object objGroup = printTypeGroups.get(groupPosition);
        List formAccessList = (List) accessByType.get(objGroup);
        if(formAccessList != null) {
            final PrintAccess formAccess = (PrintAccess) formAccessList.get(childPosition);
            // A new holder is built on every call rather than kept on the view, so the child views
            // are looked up again each bind.
            CloudPrintFormAccessViewHolder holder = new CloudPrintFormAccessViewHolder(convertView);
            // Removes every ".pf" occurrence from the stored name, so "Invoice.pf" is shown as
            // "Invoice".
            holder.tvFormName.setText(formAccess.getFormName().replace(".pf", ""));
            holder.swFormAccess.setChecked(formAccess.isHasAccess());
            // The listener is replaced on each bind so a recycled row acts on the entry it now
            // shows.
            holder.swFormAccess.setChangeListener(new com.google.firebase.sessions.MixedCallbackDispatcher(formAccess, 15));
        }
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        Object objGroup = printTypeGroups.get(groupPosition);
        List formAccessList = (List) accessByType.get(objGroup);
        if(formAccessList != null) {
            return formAccessList.size();
        }
        return 0;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return printTypeGroups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return printTypeGroups.size();
    }

    @Override
    public final long getGroupId(int i) {
        return 0;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.type_item, null);
        }
        int printType = (int) printTypeGroups.get(groupPosition);
        String groupTitle;
        // Group 1000 is not a document type and has its own title
        if(printType == 1000) {
            groupTitle = ResUtils.getString(R.string.no_group);
        } else {
            // Any other group key is turned into a document type and shown by its toString.
            groupTitle = Document.toDocType(printType).toString();
        }
        CloudPrintGroupAccessViewHolder holder = new CloudPrintGroupAccessViewHolder(view);
        holder.tvPrintTypeName.setText(groupTitle);
        // The arrow points up while the group is open and down while it is closed.
        int iconRes = isExpanded ? R.drawable.arrow_tv_up : R.drawable.arrow_tv_down;
        holder.ivTypeItem.setImageResource(iconRes);
        return view;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        Object objGroup = printTypeGroups.get(groupPosition);
        List formAccessList = (List) accessByType.get(objGroup);
        if(formAccessList != null) {
            // Returns null when the group has no list, whereas getChildView then returns the row
            // unfilled.
            return formAccessList.get(childPosition);
        }
        return null;
    }

    /**
     * Flips the flag of the entry it wraps on each change, ignoring newState, so the stored value
     * toggles rather than copying the switch state.
     */
    private class ChangeListener implements TouchableSwitch.OnChangeListener {
        private PrintAccess formAccess;

        public ChangeListener(PrintAccess formAccess) {
            this.formAccess = formAccess;
        }

        @Override
        public void onStateChanged(boolean newState) {
            formAccess.setHasAccess(!formAccess.isHasAccess());
        }
    }
}
