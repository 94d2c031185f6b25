/*
 * Adds an optional contragent to the period conditions. The contragent is saved to the bundle by
 * id, reloaded through the injected ContrasRepository, appended to the title with a customer or
 * supplier label, and turned into an SQL condition. A null contragent, or one with id -1, means no
 * contragent filter.
 */
package com.renvotec.app.data.models.reports.reportConditions;

import app.text.TextHelper;

import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.utils.ResUtils;

import javax.inject.Inject;

public class ContrasPeriodReportConditions extends PeriodReportConditions {

    @Inject
    public ContrasRepository contrasRepository;

    public int contragentKind;
    public Contragent contragent;

    /**
     * Runs after the superclass constructor has already done its own injection, and supplies
     * contrasRepository.
     */
    public ContrasPeriodReportConditions() {
        StockApp.getInstance().getDirectoriesComponent().injectContrasPeriodReportConditions(this);
    }

    @Override
    public final void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);

        if (null != contragent) {
            bundle.putInt("CONTRAS_ID", contragent.id);
        }
    }

    @Override
    public final void restoreFromBundle(Bundle bundle, String preferencesPrefix) {
        super.restoreFromBundle(bundle, preferencesPrefix);

        // A missing CONTRAS_ID becomes -1, which leaves contragent null.
        int contrasId = bundle.get("CONTRAS_ID") != null ? (int) bundle.get("CONTRAS_ID") : -1;

        Contragent contrasFromBundle = null;
        if (contrasId != -1) {
            // The contragent object held by the repository is loaded with the saved id, and this
            // field then refers to that same object.
            contrasFromBundle = contrasRepository.contragent;
            contrasFromBundle.getData(contrasId);
        }

        this.contragent = contrasFromBundle;
    }

    @Override
    public final String getTitle() {
        String baseTitle = super.getTitle();
        if (null == contragent || contragent.id == -1) {
            return baseTitle;
        }

        return TextHelper.startBuilderPair(baseTitle, " ")
                .append(getContragentLabel())
                .append(" ")
                .append(contragent.name)
                .toString();
    }

    public final String getContragentLabel() {
        // contragentKind 1 picks the customers label; every other value picks suppliers.
        int resId = contragentKind == 1 ? R.string.menu_customers : R.string.menu_suppliers;
        return ResUtils.getString(resId);
    }

    public final String getContragentFilter() {
        if (null == contragent || contragent.id == -1) {
            return "";
        }

        // The fragment starts with AND, so it must follow an existing condition, and the query
        // must have a table aliased as c.
        StringBuilder sqlBuilder = new StringBuilder(" AND c._id = ");
        return TextHelper.appendIntString(sqlBuilder, contragent.id, " ");
    }

    public class Builder extends PeriodReportConditions.Builder {

        protected Builder() {
            super();
        }
    }
}
