package com.renvotec.app.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudUserActivity;
import com.renvotec.app.ui.activities.editors.GoodsImagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The owner invites a user of his database from the users list within his plan's user limit; unpaid, and at
 * the limit, "New user" is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudUsersTest {

    @Test
    public void ownerInvitesUsersUpToThePlansLimit() throws Exception {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity users = host.click(host.click(menu, "Settings"), "Users");
        assertNotNull(StartApp.find(StartApp.root(users), "user@localhost"));
        // Unpaid, nobody can be invited.
        host.click(users, "New user");
        assertNotNull(StartApp.find(StartApp.root(users), "You have no permission"));
        host.returnTo(host.click(users, "OK"));

        // (The Firestore stand-in completes its tasks at once.) The vendor fixes a limit of one user in the owner's record; the colleague has signed in once.
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        String owner = CloudAuthManager.getUserId();
        firestore.batch().update(firestore.collection("users").document(owner), "betaUser", true, "userCount", 1).commit();
        firestore.collection("users").document("colleague").set(Map.of("email", "colleague@localhost", "id", "colleague"));

        Activity editor = host.click(users, "New user");
        assertTrue(editor instanceof CloudUserActivity);
        host.click(editor, "Add");
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("No e-mail address", toast.getText().toString());
        host.click(editor, "E-mail=Colleague@localhost");
        host.click(editor, "Name=Ann");
        host.click(editor, "Add");
        users = host.click(editor, "Yes");
        assertNotNull(StartApp.find(StartApp.root(users), "Ann\ncolleague@localhost"));
        List<DocumentSnapshot> given = firestore.collection("permissions").whereEqualTo("ownerId", owner).get().getResult().getDocuments();
        assertEquals(1, given.size());
        assertEquals("colleague@localhost", given.get(0).get("targetEmail"));
        assertEquals("Ann", given.get(0).get("userAlias"));

        // At the limit the next user is refused.
        host.click(users, "New user");
        assertNotNull(StartApp.find(StartApp.root(users), "You have no permission"));
    }
}
