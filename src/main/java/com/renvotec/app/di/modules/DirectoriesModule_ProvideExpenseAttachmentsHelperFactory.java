/*
 * Binds ExpenseAttachmentsHelper to a new CloudExpenseAttachmentsHelper, mirroring the document
 * attachments factory. Like that one, it needs nothing from the graph to build its result.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.CloudExpenseAttachmentsHelper;
import com.renvotec.app.data.managers.attachments.ExpenseAttachmentsHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvideExpenseAttachmentsHelperFactory implements Factory<ExpenseAttachmentsHelper> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvideExpenseAttachmentsHelperFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public ExpenseAttachmentsHelper get() {
        // A fresh helper on each call, typed only as the interface from the managers.attachments
        // package.
        return new CloudExpenseAttachmentsHelper();
    }
}
