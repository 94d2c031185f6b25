/*
 * Holds the DocumentPayment model it is built with and has no methods of its own.
 */
package com.renvotec.app.data.repos;

import com.renvotec.app.data.models.DocumentPayment;

public class DocumentPaymentsRepository extends BaseRepository {

    public final DocumentPayment payment;

    public DocumentPaymentsRepository(DocumentPayment payment) {
        this.payment = payment;
    }
}
