/*
 * Models an ID-verification floor whose getters read the auth URL, titles, content and redirect
 * flag from the component's fields. Both start methods post an event with id 2015 through the
 * floor's event channel, and navigate opens the auth URL. With the redirect flag set, the URL goes
 * to the system as a view intent. Otherwise it is logged and passed to the default address
 * manager's navigator, but only from an Activity context.
 */
package com.alibaba.global.payment.ui.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.address.AddressManager;
import app.data.parser.UltronParser;
import app.floor.model2.PaymentFloor;
import app.payment.util.ValidationKt;
import payment.event.EventContext;

import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tao.log.TLog;

public class TwPaymentIdAuthViewModel extends PaymentFloor {

    /**
     * Builds the ID-check floor of a native$idAuthentication component; null for any other
     * component.
     */
    public static final UltronParser.Parser parser = component ->
            ValidationKt.matchesTag("native$idAuthentication", component) ? new TwPaymentIdAuthViewModel(component) : null;

    public TwPaymentIdAuthViewModel(IDMComponent data) {
        super(data, "native$idAuthentication");
    }

    public String getAuthUrl() {
        return getFields().getString("authUrl");
    }

    public String getAuthTitle() {
        return getFields().getString("authTitle");
    }

    public String getContent() {
        return getFields().getString("content");
    }

    public String getFinishTitle() {
        return getFields().getString("finishTitle");
    }

    public boolean isRedirectOutside() {
        return getFields().getBooleanValue("redirectOutside");
    }

    public void startIdAuth() {
        EventContext event = new EventContext();
        event.setId(2015);
        sendEvent(event);
    }

    public void startIdAuthRetry() {
        EventContext event = new EventContext();
        event.setId(2015);
        sendEvent(event);
    }

    /**
     * Does nothing when the auth URL is null or empty.
     */
    public void navigate(Context context) {
        String navUrl = getAuthUrl();
        if (TextUtils.isEmpty(navUrl)) {
            return;
        }
        if (isRedirectOutside()) {
            // Failures to parse or start, such as no app able to view the URI, are printed and
            // swallowed; a null context simply skips the launch.
            try {
                Uri uri = Uri.parse(navUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (context != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        String url = TextUtils.isEmpty(navUrl) ? "Action not set" : navUrl;
        TLog.logi("global_payment", "GlobalPaymentNav", "navUrl:" + url);
        // A non-Activity context gets only the log line, and no navigation happens.
        if (context instanceof Activity) {
            try {
                // Any Throwable from the navigator is logged with the URL instead of propagating.
                AddressManager.getDefaultInstance().getAddressSource().navigate(context, url, 0, null, null, 0);
            } catch (Throwable e) {
                TLog.logi("global_payment", "GlobalPaymentNav", "navUrl:" + url + ", exception:" + e.toString());
            }
        }
    }
}
