/*
 * Extends DefaultSettingsManager with a ProfileRepository field that Dagger fills by field
 * injection.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.repos.firebase.ProfileRepository;

import javax.inject.Inject;

public class CloudDefaultSettingsManager extends DefaultSettingsManager {
    @Inject
    public ProfileRepository profileRepository;
}
