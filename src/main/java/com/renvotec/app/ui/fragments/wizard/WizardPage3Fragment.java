/*
 * Wizard page with no settings; loading only logs the page view once.
 */
package com.renvotec.app.ui.fragments.wizard;

public class WizardPage3Fragment extends WizardSlideFragment {

    @Override
    public final void loadSettings() {
        trackPageView(3);
    }

    @Override
    public final void saveSettings() {
    }
}
