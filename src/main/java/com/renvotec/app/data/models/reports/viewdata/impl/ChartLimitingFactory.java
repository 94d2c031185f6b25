/*
 * Empty class with no fields or methods declared.
 */
package com.renvotec.app.data.models.reports.viewdata.impl;

public class ChartLimitingFactory {
}
