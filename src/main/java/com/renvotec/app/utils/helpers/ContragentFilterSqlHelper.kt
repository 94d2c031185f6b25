/*
 * Declares an empty class that has no members or logic.
 */
package com.renvotec.app.utils.helpers

class ContragentFilterSqlHelper
