package com.renvotec.app.data.beans;

/**
 * Empty class with no fields or methods.
 */
public class ExpenseListStyle{
}
