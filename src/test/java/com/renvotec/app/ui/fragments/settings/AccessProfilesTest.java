package com.renvotec.app.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.renvotec.app.CloudStockApp;
import com.renvotec.app.R;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.managers.ConnectionManager;
import com.renvotec.app.start.StartApp;
import com.renvotec.app.ui.activities.CloudMenuActivity;
import com.renvotec.app.start.StartPathTest;
import com.renvotec.app.ui.activities.editors.CloudProfileActivity;
import com.renvotec.app.ui.activities.editors.GoodsImagesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Job 6: the owner makes an access profile that shows customers but not suppliers and gives it to a user; that user's
 * menu then lists customers and no suppliers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessProfilesTest {

    @Test
    public void aProfileHidesWhatItForbids() throws Exception {
        GoodsImagesTest.online();
        StartApp host = new StartApp();
        Activity menu = StartPathTest.toMainMenu(host);
        Activity profiles = host.click(host.click(menu, "Settings"), "Profiles");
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
        System.setProperty("auth.user", "colleague@localhost");
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null));
        shadowOf(Looper.getMainLooper()).idle();
        ConnectionManager.openStoreConnection(owner, "store_1");
        CloudStockApp.getPermissionManager().getPermissions().subscribeOn(Schedulers.io()).subscribe(() -> { }, Throwable::printStackTrace);
        for (int i = 0; i < 100 && CloudStockApp.getPermissionManager().profile == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View drawer = StartApp.closedDrawers(StartApp.root(host.open(new Intent(menu, CloudMenuActivity.class)))).get(1);
        assertNotNull(StartApp.find(drawer, "Customers"));
        assertNull(StartApp.find(drawer, "Suppliers"));
    }
}
