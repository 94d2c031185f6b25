/*
 * Subclasses TovarCustomColumnActivity without adding or overriding any member.
 */
package com.renvotec.app.ui.activities.editors;

public class CloudTovarCustomColumnActivity extends TovarCustomColumnActivity {
}
