/*
 * Posts JSON bodies to a URL over OkHttp and hands the reply text back to the caller as a string.
 * The shared client has 8-second connect, read and write timeouts. postJson uses it directly,
 * while postJsonWithTimeout derives a one-off client with its own timeouts from it. Both calls
 * block the calling thread until the request completes or fails.
 */
package app.payment.util;

import java.util.concurrent.TimeUnit;

import app.log.Logger;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shares one lazily built client. Both post methods return the response body text only when isSuccessful() is
 * true; every other outcome, including exceptions, is logged and returns null.
 */
public class AlipayHttpClient {
    /**
     * Created as soon as the class loads, while the OkHttpClient inside it is only built on first
     * use.
     */
    public static AlipayHttpClient instance = new AlipayHttpClient();

    public static AlipayHttpClient getInstance() {
        return instance;
    }

    public OkHttpClient client;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Synchronized so that concurrent first calls build just one client; later calls return the
     * same instance.
     */
    public final synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.connectTimeout(8_000, TimeUnit.MILLISECONDS);
            builder.readTimeout(8_000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(8_000, TimeUnit.MILLISECONDS);
            client = builder.build();
        }
        return client;
    }

    public String postJsonWithTimeout(long timeOutMillis, String body, String requestUrl) {

        Logger.d("RequestWithAlipayUtil", "sendRequest:timeOutMillis:" + timeOutMillis + ",requestUrl:" + requestUrl);
        String result = null;
        try {
            // The body is sent with a UTF-8 JSON content type.
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
            Request.Builder builder = new Request.Builder();
            builder.url(requestUrl);
            builder.post(requestBody);
            Request request = builder.build();

            // A builder from the shared client keeps its connection pool and dispatcher and
            // overrides only the timeouts, so a timeOutMillis of 3000 gives 3-second connect, read
            // and write limits for this call alone.
            OkHttpClient.Builder clientBuilder = getClient().newBuilder();
            clientBuilder.connectTimeout(timeOutMillis, TimeUnit.MILLISECONDS);
            clientBuilder.readTimeout(timeOutMillis, TimeUnit.MILLISECONDS);
            clientBuilder.writeTimeout(timeOutMillis, TimeUnit.MILLISECONDS);
            OkHttpClient alipayClient = clientBuilder.build();

            // execute() runs the call on the current thread, so callers run this off the main
            // thread, as AlipayRequestUtils does through a thread pool.
            Response response = alipayClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                // Reading the body with string() consumes it and closes the response.
                result = response.body().string();
            } else if (response != null && response.body() != null) {
                Logger.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " error, errorResult:" + response.body().toString());
                response.close();
            } else {
                Logger.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " unknown error:");
                result = null;
            }
        } catch (Exception e) {
            Logger.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " exception:" + e.getMessage());
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public String postJson(String body, String requestUrl) {

        Logger.d("RequestWithAlipayUtil", "sendRequest:timeOutMillis:default,requestUrl:" + requestUrl);
        String result = null;
        try {
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
            Request.Builder builder = new Request.Builder();
            builder.url(requestUrl);
            builder.post(requestBody);
            Request request = builder.build();
            // Uses the shared client unchanged, so the 8-second limits from getClient apply.
            Response response = getClient().newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                result = response.body().string();
            } else if (response != null && response.body() != null) {
                Logger.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " error, errorResult:" + response.body().toString());
                response.close();
            } else {
                Logger.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " unknown error:");
                result = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("RequestWithAlipayUtil", "sendRequest: url:" + requestUrl + " exception:" + e.getMessage());
            result = null;
        }
        return result;
    }
}
