/*
 * Opens the profile page by its router path as a signed-in user, and checks each edit both on the
 * page and on a newly opened page. Name, gender and birthday are changed through their dialogs.
 * The avatar goes through a picker sheet, an image pick result, an upload and a local broadcast. A
 * name the backend refuses leaves the old name in place.
 */
package com.alibaba.global.address.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.global.address.view.datepicker.WheelDatePicker;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.Catalog;
import host.Host;

/** The profile page (/profile/home): it shows the signed-in user, saves a new name and uploads a picked avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest {

    private Application app;
    private final Host host = new Host();

    @Before
    public void signIn() {
        // The manifest's Application has set up the platform, the hub services and the router.
        app = RuntimeEnvironment.getApplication();
        // Signing in before each test gives the page a user to show, and idle lets the login
        // finish.
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        idle();
    }

    /**
     * The same pacing as the address tests: 20 rounds of main looper idle with 20 ms sleeps, then
     * one last idle.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ProfileActivity open() {
        ARouter.getInstance().build("/profile/home").navigation(app);
        // The route is a bare path, and the top activity is cast, so a route that opens some other
        // page fails here with a ClassCastException.
        return (ProfileActivity) host.settle().top();
    }

    private static String text(Activity activity, int id) {
        // Reads a view's shown text by its id, so the view must be a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndSavesANewNameGenderAndBirthday() {
        ProfileActivity activity = open();
        assertEquals("Alice Chen", text(activity, R.id.name));
        assertEquals(activity.getString(R.string.login_profile_gender_woman), text(activity, R.id.sex));
        assertEquals("1992-04-18", text(activity, R.id.birthday));

        // Tapping the name opens a dialog with an input and a save button. After idle, the page
        // shows the new name.
        host.tap(activity.findViewById(R.id.name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.profile_input_name)).setText("Alice Wang");
        host.tap(dialog.findViewById(R.id.profile_name_save));
        idle();
        assertEquals("Alice Wang", text(activity, R.id.name));

        // The gender sheet's other row is saved too.
        String man = activity.getString(R.string.login_profile_gender_man);
        host.tap(activity.findViewById(R.id.sex));
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.profile_sex_man));
        idle();
        assertEquals(man, text(activity, R.id.sex));

        // The birthday: the date wheels turned to 7 March 1990, then OK.
        host.tap(activity.findViewById(R.id.birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelDatePicker) picker.findViewById(R.id.date_picker)).picker.updateDate(1990, 2, 7);
        host.tap(picker.findViewById(R.id.ok));
        idle();
        assertEquals("1990-03-07", text(activity, R.id.birthday));

        // The backend kept them: a new page shows the new name, gender and birthday.
        ProfileActivity again = open();
        assertEquals("Alice Wang", text(again, R.id.name));
        assertEquals(man, text(again, R.id.sex));
        assertEquals("1990-03-07", text(again, R.id.birthday));
    }

    @Test
    public void aPickedPictureBecomesTheAvatarAndIsBroadcast() throws Exception {
        ProfileActivity activity = open();
        final List<String> avatars = new ArrayList<>();
        // The receiver is registered before the pick so that it catches the broadcast. Each
        // broadcast adds its avatar extra to the list.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                avatars.add(intent.getStringExtra("avatar"));
            }
        }, new IntentFilter(ProfileActivity.UPDATE_AVATAR_ACTION));

        // A small picture file is written to the cache directory for the pick result to point at.
        File picture = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }
        host.tap(activity.image);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView choose = sheet.findViewById(R.id.choose_image);
        assertEquals("Choose from the gallery", choose.getText().toString());
        host.tap(choose);
        idle();
        // Choosing the gallery closes the sheet and starts an ACTION_PICK activity for a result.
        assertFalse(sheet.isShowing());
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is fed back as though the gallery had returned the file's URI with
        // RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();

        assertEquals(1, avatars.size());
        // The broadcast URL is the uploaded location rather than the local file URI, and the
        // avatar view shows the same URL.
        assertTrue(avatars.get(0).startsWith("https://img.cdn.example/upload/"));
        assertEquals(avatars.get(0), activity.image.getImageUrl());
        Catalog.User alice = Backend.get().state().findUser("alice");
        // The saved profile now carries the uploaded picture.
        assertEquals(avatars.get(0), open().image.getImageUrl());
        assertEquals("alice", alice.loginId);
    }

    @Test
    public void aNameTheBackendRefusesKeepsTheOldNameAndSaysSo() {
        ProfileActivity activity = open();
        host.tap(activity.findViewById(R.id.name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder tooLong = new StringBuilder();
        // The name is 65 characters long, which the backend refuses.
        for (int i = 0; i < 65; i++) tooLong.append('a');
        ((EditText) dialog.findViewById(R.id.profile_input_name)).setText(tooLong);
        host.tap(dialog.findViewById(R.id.profile_name_save));
        idle();
        // The refusal shows the save-failed tip as a toast. The old name stays, both on this page
        // and on a page opened again.
        assertEquals(activity.getString(R.string.login_profile_save_failed_tips),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Alice Chen", text(activity, R.id.name));
        assertEquals("Alice Chen", text(open(), R.id.name));
    }
}
