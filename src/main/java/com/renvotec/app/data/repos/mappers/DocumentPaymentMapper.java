/*
 * Generic mapper type bound to DocumentPayment models, with no members of its own.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.DocumentPayment;

public class DocumentPaymentMapper<DP extends DocumentPayment> {
}
