/*
 * Dagger factory that hands out PrintForm by constructing a CloudPrintForm. It takes nothing from
 * the graph besides the module reference.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.CloudPrintForm;
import com.renvotec.app.data.models.PrintForm;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvidePrintFormFactory implements Factory<PrintForm> {
    public final DirectoriesModule module;

    public DirectoriesModule_ProvidePrintFormFactory(DirectoriesModule module) {
        this.module = module;
    }

    @Override
    public PrintForm get() {
        // Every get() builds a new object, so print forms are never shared between injection
        // points through this factory.
        return new CloudPrintForm();
    }
}
