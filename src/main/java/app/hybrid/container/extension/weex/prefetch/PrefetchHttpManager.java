/*
 * Sends a Weex page's prefetch request on the IO pool and hands the response map to the page's
 * callback on the main executor. send fills the map from the connection. Any exception replaces
 * ok, status and statusText with the failure values, and the connection is released either way.
 */
package app.hybrid.container.extension.weex.prefetch;

import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.http.Options;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.log.Logger;
import app.threads.Threads;

/**
 * Sends the HTTP requests Weex pages prefetch (their prefetch-stream module) off the main thread and
 * answers the page as Weex's stream module does: {ok, status, statusText, data, headers}; a request
 * that cannot be sent answers ok=false with statusText ERR_CONNECT_FAILED.
 */
public final class PrefetchHttpManager {
    /**
     * The single instance is built eagerly, and the private constructor keeps others from making
     * more.
     */
    private static final PrefetchHttpManager INSTANCE = new PrefetchHttpManager();

    private PrefetchHttpManager() {
    }

    public static PrefetchHttpManager getInstance() {
        return INSTANCE;
    }

    public void prefetch(Options options, JSCallback callback, String instanceId, String pageName) {
        // The request blocks while it connects and reads, so it runs on the IO pool and never on
        // the calling thread.
        Threads.ioPool().execute(() -> {
            Map<String, Object> response = send(options);
            // A failed send logs status -1.
            Logger.info("Hybrid", "PrefetchHttpManager", pageName + " " + options.getUrl() + " " + response.get("status"));
            // Without a callback the request is still sent and logged, and the answer is dropped.
            if (callback != null) {
                Threads.mainExecutor().execute(() -> callback.invoke(response));
            }
        });
    }

    private static Map<String, Object> send(Options options) {
        Map<String, Object> response = new HashMap<>();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(options.getUrl()).openConnection();
            connection.setRequestMethod(options.getMethod());
            connection.setConnectTimeout(options.getTimeout());
            connection.setReadTimeout(options.getTimeout());
            for (Map.Entry<String, String> header : options.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // A body goes out only for methods other than GET; a body given with GET is ignored.
            if (options.getBody() != null && !"GET".equals(options.getMethod())) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(options.getBody().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // For 4xx and 5xx codes the error stream carries the server's body; getInputStream
            // would throw instead. The error stream can be null, which leaves the body empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            String text = body.toString("UTF-8");
            // Only 2xx counts as ok: a 304 answers ok=false with status 304.
            response.put("ok", status >= 200 && status <= 299);
            response.put("status", status);
            response.put("statusText", connection.getResponseMessage());
            Object data = text;
            // When the page asks for type "json", text that fastjson cannot parse stays as the raw
            // string but turns ok to false.
            if ("json".equals(options.getType())) {
                try {
                    data = com.alibaba.fastjson.JSON.parse(text);
                } catch (RuntimeException parseError) {
                    response.put("ok", false);
                }
            }
            response.put("data", data);
            Map<String, String> headers = new HashMap<>();
            // The status line comes back under a null key and is skipped; a header sent several
            // times keeps only its first value.
            for (Map.Entry<String, java.util.List<String>> h : connection.getHeaderFields().entrySet()) {
                if (h.getKey() != null && !h.getValue().isEmpty()) {
                    headers.put(h.getKey(), h.getValue().get(0));
                }
            }
            response.put("headers", headers);
        } catch (Exception e) {
            response.put("ok", false);
            response.put("status", -1);
            response.put("statusText", "ERR_CONNECT_FAILED");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }
}
