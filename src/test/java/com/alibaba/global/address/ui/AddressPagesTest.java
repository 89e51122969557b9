/*
 * Opens the address pages through their router links in a Robolectric app with a signed-in user,
 * and drives them by the texts they show. The tests fill the form, pick a region and a tag, save,
 * edit, select an address for a caller and delete one. Each save or refusal is checked by opening
 * the list page again. A shared Host settles started activities and finds, taps, long-presses and
 * scrolls to views, while idle gives background answers time to reach the main thread between
 * steps.
 */
package com.alibaba.global.address.ui;

import static host.Host.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.net.Uri;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.login4android.login.LoginController;
import com.taobao.tmoversea.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/** The address pages reached by their routes: add (/address/add) and the list (/address/list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone: the whole form fits without scrolling
public class AddressPagesTest {

    private Application app;
    private final Host host = new Host();

    /**
     * Signs in by password before each test so the pages open for a signed-in user. idle lets the
     * login's background work finish first.
     */
    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        LoginController.getInstance().pwdLogin("alice", "secret", false, null);
        idle();
    }

    /**
     * Runs the paused main looper 20 times with a 20 ms sleep in between, about 400 ms in all, so
     * that work ending on other threads can post back. The last idle runs whatever arrived after
     * the final sleep.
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

    private Activity open(String path) {
        // Navigation starts from the application context. Then host.settle brings the started
        // activity up, and top returns it.
        ARouter.getInstance().build(Uri.parse(path)).navigation(app);
        return host.settle().top();
    }


    private void tap(View root, String text) {
        // find looks a view up by its shown text. A missing view fails here with that text in the
        // message, rather than as a null pointer later.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        host.tap(v);
        idle();
    }

    private void fillStreetAndRegion(Activity page) {
        // The form's rows come with the render answer, which a busy machine may bring late.
        for (int i = 0; i < 100 && page.findViewById(R.id.address_input_name) == null; i++) idle();
        ((TextView) page.findViewById(R.id.address_input_name)).setText("12 Songshou Road, 5F");
        host.tap(page.findViewById(R.id.select_area));
        idle();
        // The region picker opens as a dialog. The city is tapped, then the district, and picking
        // the district closes the dialog.
        Dialog regions = ShadowDialog.getLatestDialog();
        tap(regions.getWindow().getDecorView(), "Taipei City");
        tap(regions.getWindow().getDecorView(), "Xinyi District");
        assertFalse(regions.isShowing());
    }

    @Test
    public void theAddLinkOpensTheNewAddressForm() {
        Activity page = open("https://h5.shop.example/address/add");
        assertTrue(page instanceof EditAddressActivity);
        assertTrue(((EditAddressActivity) page).isAddMode());
        // The page's texts are the failure message, so a miss shows what the page did display.
        assertTrue(host.texts().toString(), host.texts().contains("Add address"));
        assertTrue(host.texts().toString(), host.texts().contains("Save"));
        // The form's rows show under the toolbar (the toolbar once took the display width as status bar).
        assertTrue(host.texts().toString(), host.texts().contains("Street address"));
        assertTrue(host.texts().toString(), host.texts().contains("Post code"));
    }

    @Test
    public void anAddressAddedOnTheFormIsSavedAndListed() {
        Activity form = open("https://h5.shop.example/address/add");
        fillStreetAndRegion(form);
        tap(form.getWindow().getDecorView(), "Save");
        host.settle();
        // A successful save finishes the form activity.
        assertTrue(form.isFinishing());

        open("https://h5.shop.example/address/list");
        String texts = host.texts().toString();
        assertTrue(texts, texts.contains("Alice Chen"));
        // The list line shows the region names followed by the street text typed on the form.
        assertTrue(texts, texts.contains("Taipei City Xinyi District 12 Songshou Road, 5F"));
    }

    @Test
    public void addAddressOnTheListOpensTheNewAddressForm() {
        Activity list = open("https://h5.shop.example/address/list");
        tap(list.getWindow().getDecorView(), "Add address");
        Activity form = host.settle().top();
        assertTrue(String.valueOf(form), form instanceof EditAddressActivity);
        assertTrue(((EditAddressActivity) form).isAddMode());
    }

    @Test
    public void theWorkTagPickedOnTheFormIsSavedWithTheAddress() {
        Activity form = open("https://h5.shop.example/address/add");
        fillStreetAndRegion(form);
        // The tag row shows Home before anything is picked. Tapping it opens the tag dialog, where
        // Work is picked and Done closes the dialog.
        tap(form.getWindow().getDecorView(), "Home");
        Dialog tags = ShadowDialog.getLatestDialog();
        tap(tags.getWindow().getDecorView(), "Work");
        tap(tags.getWindow().getDecorView(), "Done");
        assertFalse(tags.isShowing());
        tap(form.getWindow().getDecorView(), "Save");
        host.settle();

        open("https://h5.shop.example/address/list");
        String texts = host.texts().toString();
        assertTrue(texts, host.texts().contains("Work"));
        // The list shows the picked tag instead of the one the form started with.
        assertFalse(texts, host.texts().contains("Home"));
    }

    @Test
    public void anEditedAddressIsSavedInPlace() {
        Activity form = open("https://h5.shop.example/address/add");
        fillStreetAndRegion(form);
        tap(form.getWindow().getDecorView(), "Save");

        Activity list = open("https://h5.shop.example/address/list");
        // Edit opens the same form page, but not in add mode. The new street replaces the old one
        // rather than adding a second entry.
        tap(list.getWindow().getDecorView(), "Edit");
        Activity edit = host.settle().top();
        assertTrue(edit instanceof EditAddressActivity);
        assertFalse(((EditAddressActivity) edit).isAddMode());
        ((TextView) edit.findViewById(R.id.address_input_name)).setText("88 Renai Road");
        tap(edit.getWindow().getDecorView(), "Save");
        host.settle();

        open("https://h5.shop.example/address/list");
        String texts = host.texts().toString();
        assertTrue(texts, texts.contains("Taipei City Xinyi District 88 Renai Road"));
        assertFalse(texts, texts.contains("12 Songshou Road, 5F"));
    }

    private void saveOneAddress() {
        Activity form = open("https://h5.shop.example/address/add");
        fillStreetAndRegion(form);
        tap(form.getWindow().getDecorView(), "Save");
        host.settle();
    }

    @Test
    public void aSecondAddressShowsItsDefaultSwitch() {
        saveOneAddress();
        Activity form = open("https://h5.shop.example/address/add");
        for (int i = 0; i < 100 && form.findViewById(R.id.address_input_name) == null; i++) idle();
        // With one address already stored, the new form has a default switch. Scrolling brings its
        // row into view before its image is checked.
        host.scrollTo("Set as default address");
        assertNotNull(((android.widget.ImageView) form.findViewById(R.id.address_default_switch)).getDrawable());
    }

    @Test
    public void theSelectPageHandsThePickedAddressBack() {
        saveOneAddress();
        Activity list = open("https://h5.shop.example/address/list");
        // The select page is opened for a result with request code 10001 from the list activity,
        // so the finished page's result can be read from its shadow.
        ARouter.getInstance().build(Uri.parse("https://h5.shop.example/address/select?mode=addressSelect"))
                .navigation(list, 10001);
        Activity select = host.settle().top();
        assertTrue(select instanceof GBSelectAddressListActivity);
        tap(select.getWindow().getDecorView(), "Alice Chen");
        assertTrue(select.isFinishing());
        // A picked address comes back with result code 200 and event name addressSelect. Its event
        // data text holds the address's mobile number, which fillStreetAndRegion never types.
        assertEquals(200, shadowOf(select).getResultCode());
        assertEquals("addressSelect", shadowOf(select).getResultIntent().getStringExtra("eventName"));
        assertTrue(shadowOf(select).getResultIntent().getStringExtra("eventData"),
                shadowOf(select).getResultIntent().getStringExtra("eventData").contains("0912000001"));
    }

    @Test
    public void aLongPressedAddressIsDeletedAfterTheConfirmation() {
        saveOneAddress();
        Activity list = open("https://h5.shop.example/address/list");
        View row = find(list.getWindow().getDecorView(), "Alice Chen");
        while (!row.isLongClickable()) row = (View) row.getParent();
        host.longPress(row);
        idle();
        // The long press asks for confirmation. Its positive button deletes the address, after
        // which a toast confirms it and the list shows its empty state.
        host.tap(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("Address deleted", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(host.texts().toString(), host.texts().contains("You have no address yet"));
    }

    @Test
    public void aMobileNumberNotOfTheCountrysFormIsRefusedWithItsTip() {
        Activity form = open("https://h5.shop.example/address/add");
        fillStreetAndRegion(form);
        ((TextView) form.findViewById(R.id.mobile_input_name)).setText("12345");
        tap(form.getWindow().getDecorView(), "Save");
        host.settle();
        // A mobile number not in the country's form keeps the form open with the tip. The list
        // stays empty afterwards, so nothing was stored.
        assertFalse(form.isFinishing());
        assertTrue(host.texts().toString(), host.texts().contains("Enter a mobile number like 0912345678"));

        open("https://h5.shop.example/address/list");
        assertTrue(host.texts().toString(), host.texts().contains("You have no address yet"));
    }

    @Test
    public void aFormWithoutRegionIsRefusedAndNothingIsStored() {
        Activity form = open("https://h5.shop.example/address/add");
        ((TextView) form.findViewById(R.id.address_input_name)).setText("12 Songshou Road, 5F");
        tap(form.getWindow().getDecorView(), "Save");
        // With no region picked, Save leaves the form open.
        assertFalse(form.isFinishing());

        open("https://h5.shop.example/address/list");
        assertTrue(host.texts().toString(), host.texts().contains("You have no address yet"));
    }
}
