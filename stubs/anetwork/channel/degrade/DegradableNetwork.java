// Stand-in for the network library's client (anetwork.channel.degrade): syncSend fetches the
// request's url with the platform's URL connection and answers its status and body (-1 and no
// body when it cannot be fetched).
package anetwork.channel.degrade;

import android.content.Context;

import anetwork.channel.Response;
import anetwork.channel.entity.RequestImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class DegradableNetwork {

    public DegradableNetwork(Context context) {
    }

    public Response syncSend(RequestImpl request, Object context) {
        int status = -1;
        byte[] body = null;
        try {
            URLConnection connection = new URL(request.getUrl()).openConnection();
            status = connection instanceof HttpURLConnection ? ((HttpURLConnection) connection).getResponseCode() : 200;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                body = out.toByteArray();
            }
        } catch (Exception e) {
            status = -1;
        }
        final int code = status;
        final byte[] data = body;
        return new Response() {
            @Override
            public int getStatusCode() {
                return code;
            }

            @Override
            public byte[] getBytedata() {
                return data;
            }
        };
    }
}
