/*
 * Dagger factory that opens the local database by building a CloudDbHelper from the Android
 * context supplied by its provider. The helper is returned under its StockDbHelper type.
 */
package com.renvotec.app.di.modules;

import android.content.Context;
import android.util.Log;

import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.data.database.StockDbHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DbModule_ProvideDBFactory implements Factory<StockDbHelper> {
    public final DbModule module;

    public final Provider<Context> contextProvider;

    @Override
    public final StockDbHelper get() {
        Context context = contextProvider.get();
        // The database file name is "invdb" followed by whatever CloudDbHelper.getDbPostfix()
        // returns. For example, a postfix of "_a" would give "invdb_a". The postfix is read once
        // for this log line and again for the constructor, so both see the value current at each
        // call.
        Log.d("create_db", "provider db path = invdb" + CloudDbHelper.getDbPostfix());
        // A new helper is built on every get(). Whether callers share one database connection
        // depends on how the component scopes this binding.
        return new CloudDbHelper(context, "invdb" + CloudDbHelper.getDbPostfix());
    }

    public DbModule_ProvideDBFactory(DbModule module, dagger.internal.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }
}
