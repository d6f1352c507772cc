/*
 * Robolectric tests of the EasyPhotos system picker screen, run without an account but using the
 * static click and waitFor helpers of AccountTestBase. openPicker sets up a host activity whose
 * package manager can resolve the system document picker and reports a camera, starts a one-photo
 * album request, and builds the picker screen from the intent that request produced. One test
 * refuses the camera permission through the tips flow and returns a picked file, then checks that
 * it comes back as a Photo copied into the cache. The other recreates the screen while the source
 * chooser is open and checks that the chooser is offered again.
 */
package com.huantansheng.easyphotos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.example.testmapbox.AccountTestBase;
import com.example.testmapbox.GlideEngine;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.dialog.PermissionTipsDialog;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Only the static helpers of AccountTestBase are used, so no sign-in happens in these tests.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemPhotoPickerActivityTest {

    /** Job 7: a picker call (camera refused, with its permission tips) opens the system document picker and hands back the chosen image copied into the cache. */
    @Test
    public void pickedDocumentComesBackAsAPhoto() throws Exception {
        ActivityController<SystemPhotoPickerActivity> picker = openPicker(101);
        // Row 0 of the source chooser asks for the camera permission and shows the permission tips
        // dialog at the same time.
        AccountTestBase.click(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildAt(0));
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PermissionTipsDialog && tips.isShowing());
        ShadowActivity.PermissionsRequest ask = shadowOf(picker.get()).getLastRequestedPermission();
        // The denial is delivered straight to onRequestPermissionsResult, using the request code
        // and permissions that the picker actually asked for.
        picker.get().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // On denial, the tips dialog closes and the picker falls back to the system document
        // picker for images.
        assertFalse(tips.isShowing());
        Intent open = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        assertEquals("image/*", open.getType());

        // The 3-byte temporary file stands in for the chosen document and is returned with
        // RESULT_OK and its file Uri.
        File png = File.createTempFile("pick", ".png");
        Files.write(png.toPath(), new byte[]{1, 2, 3});
        shadowOf(picker.get()).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AccountTestBase.waitFor(() -> picker.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
        // The result must hold exactly one Photo, whose path lies under easyphotos/imported/ and
        // whose file is a 3-byte copy of the pick.
        ArrayList<Photo> photos = shadowOf(picker.get()).getResultIntent().getParcelableArrayListExtra("keyOfEasyPhotosResult");
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).path.contains("easyphotos/imported/"));
        assertEquals(3, new File(photos.get(0).path).length());
    }

    /** Turned while the source chooser is open, the picker offers the chooser again, and 从相册选择 opens the system document picker. */
    @Test
    public void chooserIsOfferedAgainAfterTheScreenTurns() throws Exception {
        ActivityController<SystemPhotoPickerActivity> picker = openPicker(102);
        Dialog before = ShadowDialog.getLatestDialog();
        // recreate runs the screen through a configuration change, and afterwards a new chooser
        // instance must be showing.
        picker.recreate();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser != before && chooser instanceof AlertDialog && chooser.isShowing());
        // The recreated chooser's rows are laid out asynchronously, so the test waits for row 1
        // before tapping it.
        AccountTestBase.waitFor(() -> ((AlertDialog) chooser).getListView().getChildAt(1) != null);
        AccountTestBase.click(((AlertDialog) chooser).getListView().getChildAt(1));
        Intent open = shadowOf(picker.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
    }

    /** A host with a system document picker and a camera starts the picker for one photo. */
    private static ActivityController<SystemPhotoPickerActivity> openPicker(int requestCode) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName documents = new ComponentName("com.android.documentsui", "Picker");
        // The documents component and its filter (OPEN_DOCUMENT for any type, with the DEFAULT and
        // OPENABLE categories) let the picker's intent resolve in the test.
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(documents);
        IntentFilter filter = new IntentFilter(Intent.ACTION_OPEN_DOCUMENT, "*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(documents, filter);
        // With a camera feature reported, the chooser offers the camera, which
        // pickedDocumentComesBackAsAPhoto relies on.
        shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);

        EasyPhotos.createAlbum(host, true, false, GlideEngine.getInstance()).setCount(1).start(requestCode);
        // EasyPhotos starts the picker from the host for a result; that intent is captured and the
        // screen is built from it through create, start and resume.
        Intent start = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SystemPhotoPickerActivity.class, start).setup();
    }
}
