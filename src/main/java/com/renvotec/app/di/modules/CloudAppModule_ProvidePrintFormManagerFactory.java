/*
 * Dagger factory that builds a PrintFormManager from three collaborators, each taken from its own
 * provider: the online print-form repository, the print access repository and the permission
 * manager. The constructor only stores the providers. Nothing is resolved until get() runs, and
 * every get() resolves all three again and builds a new manager.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.managers.PermissionManager;
import com.renvotec.app.data.managers.PrintFormManager;
import com.renvotec.app.data.repos.firebase.CloudPrintFormOnlineRepository;
import com.renvotec.app.data.repos.firebase.PrintAccessRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvidePrintFormManagerFactory implements Factory<PrintFormManager> {
    public final CloudAppModule module;

    public final Provider<CloudPrintFormOnlineRepository> cloudPrintFormOnlineRepositoryProvider;

    public final Provider<PrintAccessRepository> printAccessRepositoryProvider;

    public final Provider<PermissionManager> permissionManagerProvider;

    @Override
    public final PrintFormManager get() {
        // The dependencies are resolved in this order. If a provider throws, the providers after
        // it are never asked and no manager is built.
        CloudPrintFormOnlineRepository repository = cloudPrintFormOnlineRepositoryProvider.get();
        PrintAccessRepository accessRepository = printAccessRepositoryProvider.get();
        PermissionManager manager = permissionManagerProvider.get();
        return new PrintFormManager(repository, accessRepository, manager);
    }

    /**
     * The access-repository argument is declared as Dagger's internal Provider type but is stored
     * in a javax.inject.Provider field. Callers must therefore pass the internal type for this
     * argument only.
     */
    public CloudAppModule_ProvidePrintFormManagerFactory(CloudAppModule module, Provider<CloudPrintFormOnlineRepository> cloudPrintFormOnlineRepositoryProvider, dagger.internal.Provider<PrintAccessRepository> printAccessRepositoryProvider, Provider<PermissionManager> permissionManagerProvider) {
        this.module = module;
        this.cloudPrintFormOnlineRepositoryProvider = cloudPrintFormOnlineRepositoryProvider;
        this.printAccessRepositoryProvider = printAccessRepositoryProvider;
        this.permissionManagerProvider = permissionManagerProvider;
    }
}
