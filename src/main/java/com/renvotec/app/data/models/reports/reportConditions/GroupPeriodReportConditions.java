/*
 * Adds an optional TovarGroup to the period conditions. Its groupId goes into the bundle and is
 * reloaded through TovarGroupRepository. The group is labelled in the title with the
 * extended_description string and expanded into an SQL filter that covers its whole subtree. A
 * null group, or groupId -1, turns off both the title suffix and the filter.
 */
package com.renvotec.app.data.models.reports.reportConditions;

import app.text.TextHelper;

import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.utils.ResUtils;

import javax.inject.Inject;

public class GroupPeriodReportConditions extends PeriodReportConditions {

    @Inject
    public TovarGroupRepository tovarGroupRepository;

    public TovarGroup tovarGroup;

    @Override
    public final void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);

        if (null != tovarGroup) {
            bundle.putInt("GROUP_ID", tovarGroup.groupId);
        }
    }

    @Override
    public final void restoreFromBundle(Bundle bundle, String preferencesPrefix) {
        super.restoreFromBundle(bundle, preferencesPrefix);

        // A missing GROUP_ID becomes -1 and leaves tovarGroup null; otherwise the repository's
        // group object is loaded and shared by reference.
        int groupId = bundle.get("GROUP_ID") != null ? (int) bundle.get("GROUP_ID") : -1;

        TovarGroup groupFromBundle = null;
        if (groupId != -1) {
            groupFromBundle = tovarGroupRepository.group;
            groupFromBundle.getData(groupId);
        }

        this.tovarGroup = groupFromBundle;
    }

    @Override
    public final String getTitle() {
        String baseTitle = super.getTitle();
        if (null == tovarGroup || tovarGroup.groupId == -1) {
            return baseTitle;
        }

        return TextHelper.startBuilderPair(baseTitle, " ")
                .append(ResUtils.getString(R.string.extended_description))
                .append(" ")
                .append(tovarGroup.name)
                .toString();
    }

    // Filters by the selected group and all of its nested subgroups
    public final String getGroupFilter() {
        if (null == tovarGroup || tovarGroup.groupId == -1) {
            return "";
        }

        // A recursive CTE seeds sub with the selected id, then keeps adding every tovar_groups row
        // whose _id_id equals an id already in sub. For example, for group 5 with child 7 and
        // grandchild 9, tv.group_id must be in {5, 7, 9}. The outer query must alias its table as
        // tv.
        StringBuilder sqlBuilder = new StringBuilder(" AND tv.group_id in ")
                .append("(select _id from (with recursive sub (_id) as ( ")
                .append("select _id from tovar_groups where _id = ");

        return TextHelper.appendIntString(sqlBuilder, tovarGroup.groupId,
                " union all  select g._id from tovar_groups g, sub "
                        + "where g._id_id = sub._id ) "
                        + "select * from sub)) ");
    }

    public class Builder extends PeriodReportConditions.Builder {

        protected Builder() {
            super();
        }
    }

}
