/*
 * Adds nothing to BaseOnlineRepository and only gives it a separate type.
 */
package com.renvotec.app.data.repos.firebase;

public class PrintFontOnlineRepository extends BaseOnlineRepository {

}
