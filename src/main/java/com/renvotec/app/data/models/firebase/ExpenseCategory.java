/*
 * Holds an expense category in the cloud shape: its cloud and local ids plus its name, copied from
 * a local CloudExpenseCategory.
 */
package com.renvotec.app.data.models.firebase;

import com.renvotec.app.data.models.CloudExpenseCategory;

/**
 * Cloud form of an expense category.
 */
public class ExpenseCategory extends FirebaseObject {
    private String categoryName;

    public ExpenseCategory() {
        super();
    }

    public ExpenseCategory(CloudExpenseCategory category) {
        super();
        cloudId = category.cloudId;
        localId = category.categoryId;
        // The local name is stored as categoryName, the name its getter and setter use.
        categoryName = category.name;
        setHadEmptyId(category.isHadEmptyId());
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
