package com.renvotec.app.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.ui.activities.AuthActivity;
import com.renvotec.app.ui.activities.AuthCallback;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudProfileActivity;
import com.renvotec.app.ui.activities.editors.GoodsImagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The owner makes an access profile that shows customers but not suppliers, gives it to a user and signs
 * out with the drawer's cloud control; that user signs in, chooses the owner's database and, after the app's restart,
 * works in it with no more questions: the owner's goods are listed, the menu lists customers and no suppliers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccessProfilesTest.ProcessEnd.class)
public class AccessProfilesTest {

    @Test
    public void aProfileHidesWhatItForbidsInTheChosenDatabase() throws Exception {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity goods = host.click(host.click(menu, "Products"), "New product");
        host.click(goods, "Name=Owner apples");
        goods = host.click(goods, "Navigate up");
        Activity profiles = host.click(host.click(goods, "Settings"), "Profiles");
        Activity editor = host.click(profiles, "Add");
        assertTrue(editor instanceof CloudProfileActivity);
        // A profile without a name is refused.
        assertSame(editor, host.click(editor, "Save"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Enter the profile name", toast.getText().toString());
        host.click(editor, "Name=Seller");
        editor.findViewById(R.id.canViewCustomersSwitch).performClick();
        profiles = host.click(editor, "Save");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        String owner = CloudAuthManager.getUserId();
        assertNotNull(StartApp.find(StartApp.root(profiles), "Seller"));
        List<DocumentSnapshot> saved = firestore.collection("data/" + owner + "/stores/store_1/profiles").get().getResult().getDocuments();
        assertEquals(1, saved.size());
        assertEquals(true, saved.get(0).get("canViewCustomers"));
        assertEquals(false, saved.get(0).get("canViewSuppliers"));
        // A saved profile opened again shows its form, not only the loading spinner.
        editor = host.click(profiles, "long:Seller");
        assertTrue(editor instanceof CloudProfileActivity);
        assertNotNull(StartApp.find(StartApp.root(editor), "Seller"));
        assertSame(profiles, host.click(host.click(editor, "Navigate up"), "OK"));

        // The owner (his plan allows one user) gives colleague@localhost the profile and a store's access in the user editor.
        firestore.batch().update(firestore.collection("users").document(owner), "betaUser", true, "userCount", 1).commit();
        Activity user = host.click(host.click(host.click(profiles, "key:back"), "Users"), "New user");
        host.click(user, "E-mail=colleague@localhost");
        ((Spinner) user.findViewById(R.id.spinner)).setSelection(1);
        View access = ((RecyclerView) user.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.swFormAccess);
        access.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        access.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        host.click(host.click(user, "Add"), "Yes");
        DocumentSnapshot given = firestore.collection("permissions").whereEqualTo("ownerId", owner).get().getResult().getDocuments().get(0);
        assertEquals(saved.get(0).getId(), given.get("profileId"));
        DocumentSnapshot store = firestore.collection("data/" + owner + "/stores/store_1/permissions_access")
                .whereEqualTo("permissionId", given.getId()).get().getResult().getDocuments().get(0);
        assertEquals("Main store", store.get("storeName"));
        assertEquals(true, store.get("hasAccess"));

        // The owner leaves through the drawer's cloud control: signed out, the sign-in screen shows.
        Activity signIn = host.click(host.returnTo(menu), "Store");
        assertTrue(signIn instanceof AuthActivity);
        assertNotNull(StartApp.find(StartApp.root(signIn), "Sign in"));

        // The colleague signs in there, in the same run, and chooses the owner's database, which ends the app for its
        // restart; the device starts it again.
        System.setProperty("auth.user", "colleague@localhost");
        Activity chooser = host.click(signIn, "Sign in");
        assertNotNull(StartApp.find(StartApp.root(chooser), "Select a store"));
        host.click(chooser, " <user@localhost>");
        assertTrue(ProcessEnd.ended);
        // Started again, the app asks no more: through its first-run wizard it opens the owner's database with his goods;
        // a later start opens it at once, with the colleague's profile in force.
        Activity started = host.launch();
        for (int page = 0; page < 4; page++) {
            started = host.click(started, "Next");
        }
        started = host.click(started, "Skip");
        assertTrue(started instanceof CloudMenuActivity);
        assertNotNull(StartApp.find(StartApp.root(host.click(started, "Products")), "Owner apples"));
        started = host.launch();
        assertTrue(started instanceof CloudMenuActivity);
        View drawer = StartApp.closedDrawers(StartApp.root(started)).get(1);
        assertNotNull(StartApp.find(drawer, "Customers"));
        assertNull(StartApp.find(drawer, "Suppliers"));
    }

    /** The app's end of its process after a database choice (the device starts it again from the launcher). */
    @Implements(AuthCallback.class)
    public static class ProcessEnd {
        static boolean ended;

        @RealObject
        AuthCallback callback;

        @Implementation
        protected void onComplete() {
            callback.activity.finish();
            ended = true;
        }
    }
}
