/*
 * Writes one cookie to each domain in a list through the shared Android CookieManager, building
 * the cookie from three tokens read from AddressHelper.
 */
package app.hybrid.webview;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import app.address.core.helper.AddressHelper;
import app.log.Logger;
import app.platform.PlatformInfo;

public class HngCookieHelper {

	public static void setHngCookies(Context context, CookieDomains cookieDomains) {
		setHngCookiesForDomains(context, cookieDomains.domains);
	}

	public static void setHngCookiesForDomains(Context context, String[] domains) {
		// A null list returns at once; an empty list reads the tokens but sets no cookie, since
		// the loop never runs.
		if (domains == null) {
			return;
		}

		// Any exception from the token lookups or the cookie writes is logged and swallowed, so
		// earlier domains may already hold the cookie when a later write fails.
		try {
			AddressHelper helper = AddressHelper.getInstance();
			String firstToken = helper.getFirstToken(context);
			String secondToken = helper.getSecondToken(context);
			String thirdToken = helper.getThirdToken(context);

			// The tokens are joined with "|" after the cookie name, so tokens a, b and c give
			// "hng=a|b|c".
			String hngValue = "hng=" + firstToken + "|" + secondToken + "|" + thirdToken;
			// A CookieSyncManager is created for the application only on API levels 17 and 18,
			// before any cookie is set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				CookieSyncManager.createInstance(PlatformInfo.getApplication());
			}

			for (String domain : domains) {
				CookieManager.getInstance().setCookie(domain, hngValue);
			}
		} catch (Exception e) {
			Logger.error("Hybrid", "H5Starter", "Failed to set hng in cookies", e);
		}
	}

}
