/*
 * Wizard page with no controls of its own; loading and saving do nothing.
 */
package com.renvotec.app.ui.fragments.wizard;

public class WizardPage0Fragment extends WizardSlideFragment {
}
