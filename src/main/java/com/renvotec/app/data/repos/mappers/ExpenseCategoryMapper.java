/*
 * Generic mapper type bound to ExpenseCategory models, with no members of its own.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.ExpenseCategory;

public class ExpenseCategoryMapper<C extends ExpenseCategory> {
}
