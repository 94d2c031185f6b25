/*
 * Adds an optional expense category to the period conditions. Its categoryId is saved to the
 * bundle, reloaded on restore through the injected ExpenseCategoriesRepository, and shown in the
 * title after the category label. A null category, or one with categoryId -1, leaves the base
 * title unchanged.
 */
package com.renvotec.app.data.models.reports.reportConditions;

import app.text.TextHelper;

import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.data.models.ExpenseCategory;
import com.renvotec.app.data.repos.ExpenseCategoriesRepository;
import com.renvotec.app.utils.ResUtils;

import javax.inject.Inject;

public class ExpenseCategoryPeriodReportCondition extends PeriodReportConditions {

    @Inject
    public ExpenseCategoriesRepository expenseCategoriesRepository;

    public ExpenseCategory expenseCategory;

    @Override
    public final void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);

        if (null != expenseCategory) {
            bundle.putInt("EXPENSE_CATEGORY_ID", expenseCategory.categoryId);
        }
    }

    @Override
    public final void restoreFromBundle(Bundle bundle, String preferencesPrefix) {
        super.restoreFromBundle(bundle, preferencesPrefix);
        // A missing EXPENSE_CATEGORY_ID becomes -1 and leaves expenseCategory null.
        int categoryId = bundle.get("EXPENSE_CATEGORY_ID") != null ? (int) bundle.get("EXPENSE_CATEGORY_ID") : -1;
        ExpenseCategory categoryFromBundle = null;
        if (categoryId != -1) {
            // The repository's own ExpenseCategory instance is loaded with the id and stored here
            // by reference, so it is shared with the repository.
            categoryFromBundle = expenseCategoriesRepository.expenseCategory;
            categoryFromBundle.getData(categoryId);
        }
        this.expenseCategory = categoryFromBundle;
    }

    @Override
    public final String getTitle() {
        String baseTitle = super.getTitle();
        if (null == expenseCategory || expenseCategory.categoryId == -1) {
            return baseTitle;
        }
        return TextHelper.startBuilderPair(baseTitle, " ")
                .append(ResUtils.getString(R.string.category))
                .append(" ")
                .append(expenseCategory.name)
                .toString();
    }

    public class Builder extends PeriodReportConditions.Builder {

        protected Builder() {
            super();
        }
    }
}
