/*
 * Generic mapper type bound to Contragent models, with no members of its own.
 */
package com.renvotec.app.data.repos.mappers;

import com.renvotec.app.data.models.Contragent;

public class ContragentMapper<C extends Contragent> {
}
