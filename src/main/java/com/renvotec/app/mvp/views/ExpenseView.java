/*
 * Declares the expense screen's calls on top of those inherited from BaseView; ExpenseView$$State
 * implements each one and records it for replay, passing ids, flags, titles and Expense objects
 * through unchanged.
 */
package com.renvotec.app.mvp.views;

import com.renvotec.app.data.models.Expense;

import java.util.List;

public interface ExpenseView extends BaseView {

    void cancelClose(int expenseId, boolean isNewExpense);

    void addExpense();

    void saveClose(int expenseId);

    void setData(Expense expense);

    void setViewTitle(String title);

    void loadPictureFromGallery(Expense expense);

    void loadPictureFromPhone(Expense expense);

    void showAttachmentSafDialog(Expense expense);

    void onFetchAttachmentsFinished(List attachmentsFileNames);

    void requestClose(int expenseId);

    void showAttachmentsLoading(boolean visible);
}
