/*
 * Network helpers: reading a stream into a UTF-8 string, fetching a server timestamp on a
 * background thread, and formatting epoch milliseconds as a date string. fetchTimestamp reads its
 * response through readStream, which delegates to readStreamToString.
 */
package app.cart.util;

import android.os.Build;

import app.cart.network.DurationHolder;
import app.config.online.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网络工具类
 */

public class NetworkUtils {

    /**
     * 将流转换成字符串
     */
    public static String readStream(InputStream is) {
        return readStreamToString(is);
    }


    public interface TimestampCallback {
    }

    /**
     * 请求服务器时间戳
     */
    public static void fetchTimestamp(final TimestampCallback callback) {
        // The request runs on a new thread so the blocking connect and read stay off the caller's
        // thread; the method itself returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL("https://api.store.example/h5/mtop.common.gettimestamp/1.0/?jsv=2.5.6&appKey=YOUR_APP_KEY&t=1583739244388&sign=YOUR_SIGN&api=mtop.common.getTimestamp&v=1.0&preventFallback=true&type=jsonp&dataType=jsonp&callback=mtopjsonp2&data=%7B%7D");

                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    int code = urlConnection.getResponseCode();
                    // Any status other than 200 ends the thread without reading the body.
                    if (code != 200) {
                        return;
                    } else {
                        InputStream in = urlConnection.getInputStream();
                        String s = NetworkUtils.readStream(in);
                        in.close();
                        // The body is a JSONP call of the form mtopjsonp2({...}). Removing the
                        // callback name and every parenthesis leaves the JSON object, though
                        // parentheses inside the payload are removed too.
                        s = s.replace("mtopjsonp2", "").replace("(", "").replace(")", "");
                        DurationHolder holder = JsonUtils.parseObject(s, DurationHolder.class);
                        holder.getTimer().getMillis();

                    }

                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                    return;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    return;
                } finally {
                    // The connection is released on every path, including the early return for a
                    // non-200 status.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                // 解析完成后线程正常结束
            }
        }).start();


    }

    public static String formatTime(long timestampMs, String format) {
        Date date = new Date(timestampMs);
        // SimpleDateFormat uses the default locale and time zone, so the same timestamp can format
        // differently per device. A new formatter per call avoids sharing one across threads.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }


    /**
     * 将流转换成字符串
     */
    public static String readStreamToString(InputStream is) {
        // Reads in 1024-byte chunks until read returns -1. The stream is not closed here, so the
        // caller must close it.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {

            while (true) {
                int size = is.read(buffer);
                if (size == -1) {
                    break;
                }
                bo.write(buffer, 0, size);
            }
            // Below KitKat the bytes are never decoded and an empty string is returned, the same
            // as after a read error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return bo.toString(StandardCharsets.UTF_8.name());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
