/*
 * Generic mapper type bound to Expense models, with no members of its own.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.Expense;

public class ExpenseMapper<E extends Expense> {
}
