/*
 * Dagger factory for PrintFormFileWriter, which is built without any dependencies.
 */
package com.renvotec.app.di.modules;

import com.renvotec.app.data.models.exports.PrintFormFileWriter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CloudAppModule_ProvidePrintFormFileWriterFactory implements Factory<PrintFormFileWriter> {
    public final CloudAppModule module;

    @Override
    public final PrintFormFileWriter get() {
        // A new writer is built on every call and the factory keeps no reference to it. Any
        // sharing has to come from how the component wraps this factory.
        return new PrintFormFileWriter();
    }

    public CloudAppModule_ProvidePrintFormFileWriterFactory(CloudAppModule module) {
        this.module = module;
    }
}
