/*
 * Declares a class with no fields or methods; it holds nothing.
 */
package com.renvotec.app.ui.components.dialogs.conditions;

public class GroupPeriodConditionDialogs {}
