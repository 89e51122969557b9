package app.payment.util;

import java.util.concurrent.TimeUnit;

import r.t_2;
import r.u_2;
import r.w_2;
import r.x;
import r.y;

/**
 * Shares one lazily built client. Both post methods return the response body text only when o() is
 * true; every other outcome, including exceptions, is logged and returns null.
 */
public class AlipayHttpClient {
    public static AlipayHttpClient instance = new AlipayHttpClient();

    public static AlipayHttpClient getInstance() {
        return instance;
    }

    public u_2 client;
    /**
     * Content type attached to every request body.
     */
    public static final t_2 JSON_MEDIA_TYPE = t_2.c("application/json; charset=utf-8");

    /**
     * Synchronized so that racing threads still build only one client, set up with three 8,000 ms
     * timeouts.
     */
    public final synchronized u_2 getClient() {
        if (client == null) {
            u_2.b_2 builder = new u_2().t();
            builder.b(8_000, TimeUnit.MILLISECONDS);
            builder.c(8_000, TimeUnit.MILLISECONDS);
            builder.d(8_000, TimeUnit.MILLISECONDS);
            client = builder.a();
        }
        return client;
    }

    public String postJsonWithTimeout(long timeOutMillis, String body, String requestUrl) {

        g.r.f.w.a.c.d_2.d("RequestWithAlipayUtil", "sendRequest:timeOutMillis:" + timeOutMillis + ",requestUrl:" + requestUrl);
        String result = null;
        try {
            x requestBody = x.c(JSON_MEDIA_TYPE, body);
            w_2.a_2 builder = new w_2.a_2();
            builder.g(requestUrl);
            builder.e(requestBody);
            w_2 request = builder.a();

            // Builds a per-call client from the shared one's builder and sets all three timeouts
            // to timeOutMillis; for example, 3000 gives three 3-second limits.
            u_2.b_2 clientBuilder = getClient().t();
            clientBuilder.b(timeOutMillis, TimeUnit.MILLISECONDS);
            clientBuilder.c(timeOutMillis, TimeUnit.MILLISECONDS);
            clientBuilder.d(timeOutMillis, TimeUnit.MILLISECONDS);
            u_2 alipayClient = clientBuilder.a();

            y response = alipayClient.u(request).execute();
            if (response != null && response.o()) {
                result = response.a().n();
            } else if (response != null && response.a() != null) {
                g.r.f.w.a.c.d_2.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " error, errorResult:" + response.a().toString());
            } else {
                g.r.f.w.a.c.d_2.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " unknown error:");
                result = null;
            }
        } catch (Exception e) {
            g.r.f.w.a.c.d_2.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " exception:" + e.getMessage());
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public String postJson(String body, String requestUrl) {

        g.r.f.w.a.c.d_2.d("RequestWithAlipayUtil", "sendRequest:timeOutMillis:default,requestUrl:" + requestUrl);
        String result = null;
        try {
            x requestBody = x.c(JSON_MEDIA_TYPE, body);
            w_2.a_2 builder = new w_2.a_2();
            builder.g(requestUrl);
            builder.e(requestBody);
            w_2 request = builder.a();
            // Uses the shared client as is, so the 8,000 ms defaults apply.
            y response = getClient().u(request).execute();
            if (response != null && response.o()) {
                result = response.a().n();
            } else if (response != null && response.a() != null) {
                g.r.f.w.a.c.d_2.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " error, errorResult:" + response.a().toString());
            } else {
                g.r.f.w.a.c.d_2.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " unknown error:");
                result = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            g.r.f.w.a.c.d_2.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " exception:" + e.getMessage());
            result = null;
        }
        return result;
    }
}
