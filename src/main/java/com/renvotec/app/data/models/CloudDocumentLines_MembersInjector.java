/*
 * Dagger-marked MembersInjector for CloudDocumentLines; its injectMembers leaves the instance
 * untouched and sets no field, such as transactionManager.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudDocumentLines_MembersInjector implements MembersInjector<CloudDocumentLines> {
    // Members are injected through the app component
    @Override
    public void injectMembers(CloudDocumentLines instance) {
    }
}
