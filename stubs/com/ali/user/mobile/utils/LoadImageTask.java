// Stand-in for the login SDK's avatar loader (com.ali.user.mobile.utils): a file or content URI is decoded into the view; web images are not fetched (no host is called).
package com.ali.user.mobile.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
    private final Context context;
    private final WeakReference<ImageView> view;
    private String key;

    public LoadImageTask(Context context, ImageView view, String dir, int size) {
        this.context = context;
        this.view = new WeakReference<>(view);
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        if (urls == null || urls.length == 0 || urls[0] == null) {
            return null;
        }
        key = MD5Util.getMD5(urls[0]);
        Uri uri = Uri.parse(urls[0]);
        String scheme = uri.getScheme();
        if (!"file".equals(scheme) && !"content".equals(scheme)) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView v = view.get();
        if (bitmap != null && v != null) {
            ImageUtil.addBitmapToMemoryCache(key, bitmap);
            v.setImageBitmap(bitmap);
        }
    }
}
