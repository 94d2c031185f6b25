/*
 * Receives a profile query result and emits a Boolean that tells whether the given profile clashes
 * with stored ones. The snapshot is turned into Profile objects, and mode chooses between the
 * id-based check and the name-based check. Nothing is emitted once the emitter is disposed.
 */
package com.renvotec.app.data.repos.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.utils.StringUtils;

import io.reactivex.SingleEmitter;

import java.util.ArrayList;

/**
 * mode=0: emits true unless exactly one profile was found and it equals the expected profile.
 * any other mode: emits true when a profile with the same name (ignoring case) exists;
 * for an existing profile it must also have a different id.
 */
public final class ProfileCheckListener implements OnSuccessListener {
    public final int mode;
    public final ProfileRepository repository;
    public final SingleEmitter emitter;
    public final Profile profile;

    public ProfileCheckListener(ProfileRepository repository, SingleEmitter emitter, Profile profile, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.emitter = emitter;
        this.profile = profile;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object o) {
        switch (mode) {
            case 0: {
                // Used after the query by id in ProfileOperation. With exactly one match the
                // result is whether that match differs from profile according to Profile.equals.
                // With zero or two or more matches the result is true.
                QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) o;
                if (!emitter.isDisposed()) {
                    ArrayList<Profile> list = CloudBaseFirestoreRepository.toObjects(queryDocumentSnapshots, Profile.class);
                    emitter.onSuccess(list.size() == 1 ? Boolean.valueOf(!list.get(0).equals(profile)) : Boolean.TRUE);
                }
                break;
            }
            default: {
                // Used after the query by exact name in ProfileOperation, so the list holds only
                // profiles stored under that name.
                QuerySnapshot queryDocumentSnapshots = (QuerySnapshot) o;
                if (!emitter.isDisposed()) {
                    ArrayList<Profile> list = CloudBaseFirestoreRepository.toObjects(queryDocumentSnapshots, Profile.class);
                    boolean result = false;
                    if (list.size() > 0) {
                        for (Profile checkProfile : list) {
                            // The names are compared after lower-casing with the default locale,
                            // so "Main" and "main" count as the same name.
                            boolean isSame = checkProfile.getName().toLowerCase().equals(profile.getName().toLowerCase());
                            boolean isOther = !StringUtils.isEqual(checkProfile.getId(), profile.getId());
                            // A new profile clashes with any profile that has the same name. An
                            // existing profile clashes only with a same-named profile under
                            // another id. So editing profile "a" named "X", when the query returns
                            // only itself, gives false.
                            if (profile.isNewModel()) {
                                if (isSame) {
                                    result = true;
                                    break;
                                }
                            } else if (isSame && isOther) {
                                result = true;
                                break;
                            }
                        }
                    }
                    emitter.onSuccess(result ? Boolean.TRUE : Boolean.FALSE);
                }
                break;
            }
        }
    }
}
