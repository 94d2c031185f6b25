package com.renvotec.app.data.repos.customcolumns;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Dagger members injector for TovarCustomColumnRepository.
 */
@QualifierMetadata
@DaggerGenerated
public final class TovarCustomColumnRepository_MembersInjector implements MembersInjector<TovarCustomColumnRepository> {
}
