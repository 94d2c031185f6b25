/*
 * Dagger-marked MembersInjector for CloudDocumentPayment; its injectMembers leaves the instance
 * untouched and sets no field, such as transactionManager.
 */
package com.renvotec.app.data.models;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class CloudDocumentPayment_MembersInjector implements MembersInjector<CloudDocumentPayment> {
    // Members are injected through the app component
    @Override
    public void injectMembers(CloudDocumentPayment instance) {
    }
}
