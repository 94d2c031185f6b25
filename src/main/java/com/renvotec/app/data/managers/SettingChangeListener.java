/*
 * Applies a new value to one Setting and, unless the setting is marked local, writes the whole
 * setting object to the current store's Firestore "settings" collection. One listener serves
 * string, boolean and integer settings through three setValue overloads. Each overload first
 * updates the in-memory setting, then issues the write with a FailureHandler in toast mode. The
 * write is not awaited, and only a failure is reported.
 */
package com.renvotec.app.data.managers;

import com.renvotec.app.data.models.firebase.settings.Setting;
import com.renvotec.app.data.models.settings.BooleanSetting;
import com.renvotec.app.data.models.settings.IntegerSetting;
import com.renvotec.app.data.models.settings.StringSetting;
import com.renvotec.app.data.repos.firebase.BaseFirestoreRepository;
import com.renvotec.app.data.repos.firebase.CloudBaseFirestoreRepository;

public final class SettingChangeListener implements StringSetting.SetListener, BooleanSetting.SetListener, IntegerSetting.SetListener{

	@Override
	public final void setValue(String value) {
		switch (this.mode) {
		case 0:
			CloudPrefsManager prefsManager = this.manager;
			Setting setting = this.setting;

			// The in-memory value changes first, so local readers see it even if the remote write
			// later fails.
			setting.setValue(value);
			BaseFirestoreRepository baseFirestoreRepository = prefsManager.settingsRepository;

			// Local settings stay on the device and are never written to Firestore.
			if (!setting.isLocal()) {
				// The document id is the setting key, so set replaces any earlier document for
				// that key instead of adding a new one.
				CloudBaseFirestoreRepository.getStoreDocument(baseFirestoreRepository.db).collection("settings").document(setting.getKey()).set(setting).addOnFailureListener((new FailureHandler(1)));
			}
			return;
		case 2:
			CloudPrefsManager prefsManager2 = this.manager;
			Setting setting2 = this.setting;
			setting2.setValue(value);
			BaseFirestoreRepository baseFirestoreRepository2 = prefsManager2.settingsRepository;

			if (!setting2.isLocal()) {
				CloudBaseFirestoreRepository.getStoreDocument(baseFirestoreRepository2.db).collection("settings").document(setting2.getKey()).set(setting2).addOnFailureListener(new FailureHandler(1));
			}
			return;
		default:
			CloudPrefsManager prefsManager3 = this.manager;
			Setting setting3 = this.setting;
			setting3.setValue(value);

			BaseFirestoreRepository baseFirestoreRepository3 = prefsManager3.settingsRepository;

			if (!setting3.isLocal()) {
				CloudBaseFirestoreRepository.getStoreDocument(baseFirestoreRepository3.db).collection("settings").document(setting3.getKey()).set(setting3).addOnFailureListener((new FailureHandler(1)));
			}
		}
	}

	@Override
	public void setValue(Integer value) {
		CloudPrefsManager prefsManager = this.manager;
		Setting setting = this.setting;

		setting.setValue(value);
		BaseFirestoreRepository baseFirestoreRepository = prefsManager.settingsRepository;

		if (!setting.isLocal()) {
			CloudBaseFirestoreRepository.getStoreDocument(baseFirestoreRepository.db).collection("settings").document(setting.getKey()).set(setting).addOnFailureListener((new FailureHandler(1)));
		}
	}

	@Override
	public void setValue(Boolean value) {
		CloudPrefsManager prefsManager = this.manager;
		Setting setting = this.setting;

		setting.setValue(value);
		BaseFirestoreRepository baseFirestoreRepository = prefsManager.settingsRepository;

		if (!setting.isLocal()) {
			CloudBaseFirestoreRepository.getStoreDocument(baseFirestoreRepository.db).collection("settings").document(setting.getKey()).set(setting).addOnFailureListener((new FailureHandler(1)));
		}
	}


	/**
	 * mode selects a switch branch in the string overload only; the integer and boolean overloads
	 * ignore it.
	 */
	public final int mode;
	public final CloudPrefsManager manager;
	public final Setting setting;


	public SettingChangeListener(CloudPrefsManager manager, Setting setting, int mode) {
		this.mode = mode;
		this.manager = manager;
		this.setting = setting;
	}
}
