package com.taobao.global.myaccount.tab;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.taobao.global.myaccount.ui.SettingActivity;
import com.taobao.login4android.Login;
import com.taobao.tmoversea.android.R;
import com.taobao.login4android.login.LoginController;
import com.tmall.falsework.servicehub.ServiceHub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.account.tab.AccountTab;
import app.cache.json.JsonConverterFactory;
import app.cache.mtop.MtopDataSourceFactory;
import app.data.api.ApiRegistry;
import myaccount.tab.data.SellerCenterManager;
import myaccount.tab.data.SellerCenterManagerImpl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account tab (the fragment the AccountTab item names) shows the modules the backend sends:
 * signed out the sign-in header, signed in the user's name and orders; its rows open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTabTest {

    /** A plain activity hosting the tab's fragment, as the main screen's tab container does. */
    public static class TabHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout box = new FrameLayout(this);
            box.setId(android.R.id.content + 1);
            setContentView(box);
            getSupportFragmentManager().beginTransaction()
                    .add(box.getId(), newFragment(), "account").commitNow();
        }

        private static androidx.fragment.app.Fragment newFragment() {
            try {
                return new AccountTab().fragClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void services() {
        // Set up as the app's start sets them up (AppBootstrap.initNetwork, the account task's hub service).
        ApiRegistry.INSTANCE.addDataSourceFactory(new MtopDataSourceFactory(RuntimeEnvironment.getApplication(), "INNER"));
        ApiRegistry.INSTANCE.addCodecFactory(new JsonConverterFactory());
        ServiceHub.registerInstance(SellerCenterManager.class, new SellerCenterManagerImpl());
        Login.logout();
    }

    private List<String> shown(TabHost page) {
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        }
        return texts(page);
    }

    private static List<String> texts(TabHost page) {
        List<String> out = new java.util.ArrayList<>();
        collect(page.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(android.view.View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    @Test
    public void signedOutShowsSignInAndTheServices() {
        TabHost page = Robolectric.buildActivity(TabHost.class).setup().get();
        List<String> texts = shown(page);
        assertTrue(texts.toString(), texts.contains("Sign in"));
        assertTrue(texts.toString(), texts.contains("My Addresses"));
        assertFalse(texts.toString(), texts.contains("My Orders"));
    }

    @Test
    public void signedInShowsTheUserAndOrders() {
        LoginController.getInstance().pwdLogin("alice", "secret1", false, null);
        shadowOf(getMainLooper()).idle();
        TabHost page = Robolectric.buildActivity(TabHost.class).setup().get();
        List<String> texts = shown(page);
        assertTrue(texts.toString(), texts.contains("Alice Chen"));
        assertTrue(texts.toString(), texts.contains("My Orders"));
        assertFalse(texts.toString(), texts.contains("Sign in"));

        // The settings icon of the header opens the settings page.
        page.findViewById(R.id.setting_icon).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }
}
