/*
 * Produces PrintFormRepository by constructing a CloudPrintFormRepository around a PrintForm from
 * the injected provider. Callers depend only on the PrintFormRepository type, never on the Cloud
 * class.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.repos.CloudPrintFormRepository;
import com.renvotec.app.data.repos.PrintFormRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DirectoriesModule_ProvidePrintFormRepositoryFactory implements Factory<PrintFormRepository> {
    public final DirectoriesModule module;

    public final Provider<PrintForm> printFormProvider;

    /**
     * The parameter is Dagger's internal Provider type, assigned to a javax.inject.Provider field
     * via the subtype relation.
     */
    public DirectoriesModule_ProvidePrintFormRepositoryFactory(DirectoriesModule module,
            dagger.internal.Provider<PrintForm> printFormProvider) {
        this.module = module;
        this.printFormProvider = printFormProvider;
    }

    @Override
    public PrintFormRepository get() {
        // A PrintForm is requested for each repository built, with no caching in this class.
        return new CloudPrintFormRepository(printFormProvider.get());
    }
}
