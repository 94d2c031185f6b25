package com.renvotec.app.data.managers;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class StockControlHelper_MembersInjector implements MembersInjector<StockControlHelper> {
}
