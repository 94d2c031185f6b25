package com.renvotec.app.data.beans;

/**
 * Declares no members, so instances carry no state.
 */
public class ReportColumnTypeProp {
}
