package com.renvotec.app.ui.activities;

/**
 * Payments of a document in cloud mode; the payments sync through their cloud models, so the
 * screen itself is the same.
 */
public class CloudDocPaymentsListActivity extends DocPaymentsListActivity {
}
