/*
 * Holds navigation settings (page name, flags, navigation type, extras) for a context and passes
 * them, with a URL, to the default address manager's address source, which performs the
 * navigation. Build it with create, optionally set extras, then call navigateTo.
 */
package payment.nav;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.address.AddressManager;
import app.payment.util.PaymentLog;

public class PaymentNav {
    public Context context;
    public String pageName;
    public int flags;
    public int navType;
    public Bundle extras;

    public PaymentNav(Context ctx) {
        context = ctx;
    }

    public static PaymentNav create(Context ctx) {
        return new PaymentNav(ctx);
    }

    /**
     * Returns false on every path, whether navigate succeeds or throws; an exception is only
     * logged with the URL.
     */
    public boolean navigateTo(String navUrl) {
        if (TextUtils.isEmpty(navUrl)) {
            navUrl = "Action not set";
        }
        PaymentLog.logInfo("GlobalPaymentNav", "navUrl:"+navUrl);
        try {
            AddressManager.getDefaultInstance().getAddressSource().navigate(context, navUrl, navType, extras, pageName, flags);
        } catch (Throwable e) {
            PaymentLog.logInfo("GlobalPaymentNav", "navUrl:"+navUrl+", exception:"+e.toString());
        }
        return false;
    }

    public PaymentNav setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }
}
