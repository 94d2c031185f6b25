package com.renvotec.app.data.models.imports.stock;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TovarLoader_MembersInjector implements MembersInjector<TovarLoader> {
}
