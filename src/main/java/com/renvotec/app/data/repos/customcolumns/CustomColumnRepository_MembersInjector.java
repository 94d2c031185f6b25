package com.renvotec.app.data.repos.customcolumns;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CustomColumnRepository_MembersInjector implements MembersInjector<CustomColumnRepository> {
}
