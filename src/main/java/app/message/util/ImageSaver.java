/*
 * Saves the bitmap shown by an ImageView as a PNG in the public Pictures directory. saveImage
 * extracts the bitmap and asks for storage permissions through PermissionUtil. Once permission is
 * granted it creates the directory, builds a file Uri and passes it to executeSaveTask. SaveTask
 * writes the file in the background, and onPostExecute shows a toast, starts a media scan when
 * write permission is held and reports to the SaveCallback. A single shared instance comes from
 * InstanceHolder.
 */
package app.message.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.Toast;

import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.permission.PermissionUtil;
import com.taobao.tmoversea.android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    /**
     * The task is an inner class so onPostExecute can call the owning ImageSaver; its result codes
     * are 0 for success, 1 for a null bitmap and 2 for a write failure.
     */
    public class SaveTask extends AsyncTask<Object, Void, Integer> {
        public SaveCallback callback;
        public Context context;
        /**
         * The uri is stored as a field because onPostExecute receives only the code but needs the
         * uri for the media scan.
         */
        public Uri uri;

        public SaveTask(Context context, SaveCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public Integer doInBackground(Object... params) {
            FileOutputStream outputStream = null;
            ParcelFileDescriptor filePfd = null;

            // Params must arrive in the order Uri then Bitmap, as executeSaveTask passes them;
            // other types throw ClassCastException.
            uri = (Uri) params[0];
            Bitmap bitmap = (Bitmap) params[1];

            if (bitmap == null) {
                return 1;
            }

            int responseCode = 0;

            try {
                // The file is opened in "w" mode through the content resolver; a failure here or
                // in compression lands in the catch and yields code 2.
                filePfd = context.getContentResolver().openFileDescriptor(uri, "w");
                outputStream = new FileOutputStream(filePfd.getFileDescriptor());

                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } catch (Exception e) {
                e.printStackTrace();
                responseCode = 2;
            } finally {
                // The stream is flushed and closed before the descriptor whether or not
                // compression succeeded; close errors are only logged and leave the code
                // unchanged.
                try {
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                    if (filePfd != null) {
                        filePfd.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            return responseCode;
        }

        @Override
        public void onPostExecute(Integer code) {
            // AsyncTask calls this on the main thread, which is where the toasts and the callback
            // are delivered.
            switch (code) {
                case 0:
                    Toast.makeText(this.context.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_imagesaved), Toast.LENGTH_SHORT).show();
                    // The media scan runs only when write permission is held, but the callback is
                    // notified of success either way.
                    if (ImageSaver.this.canWriteStorage(context)) {
                        scanMediaFile(context, uri);
                    }

                    if (this.callback != null) {
                        this.callback.onSuccess();
                    }
                    break;
                case 1:
                    Toast.makeText(this.context.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_save_failed), Toast.LENGTH_SHORT).show();

                    if (this.callback != null) {
                        this.callback.onError();
                    }
                    break;
                case 2:
                    Toast.makeText(this.context.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_save_failed), Toast.LENGTH_SHORT).show();

                    if (this.callback != null) {
                        this.callback.onError();
                    }
            }

        }
    }

    public static class InstanceHolder {
        /**
         * The instance is created when InstanceHolder is first loaded, which happens on the first
         * getInstance or get call.
         */
        public static ImageSaver instance = new ImageSaver();

        public static ImageSaver get() {
            return instance;
        }
    }

    public static ImageSaver getInstance() {
        return InstanceHolder.get();
    }

    public final boolean canWriteStorage(Context context) {
        // Below KitKat this returns true without checking; from KitKat on, 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                return true;
            }

        } else {
            return true;
        }

        return false;
    }

    /**
     * The foreground drawable is preferred and the background is the fallback; anything that is
     * not a BitmapDrawable gives null.
     */
    public final Bitmap extractBitmap(ImageView iv) {
        Drawable drawable = iv.getDrawable();
        if (drawable == null) {
            drawable = iv.getBackground();
            if (drawable == null) {
                return null;
            }
        }

        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public final void scanMediaFile(Context context, Uri uri) {
        // Broadcasting MEDIA_SCANNER_SCAN_FILE with the file Uri asks the media scanner to index
        // the new image.
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(uri);
        context.sendBroadcast(mediaScanIntent);
    }

    public final void executeSaveTask(Context context, Uri uri, Bitmap bm, SaveCallback cb) {
        SaveTask task = new SaveTask(context, cb);
        task.execute(new Object[]{uri, bm});
    }

    public void saveImage(final ImageView iv, final SaveCallback callback) {
        if (iv == null) {
            return;
        }

        final Context context = iv.getContext();

        final Bitmap bitmap = this.extractBitmap(iv);
        // Without a bitmap only the failure toast appears; no permission request is made and the
        // callback is never called.
        if (bitmap == null) {
            Toast.makeText(context.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_save_failed), Toast.LENGTH_SHORT).show();
        } else {
            PermissionUtil.buildPermissionTask(
                    context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
                    .setRationalStr("You need permission to access file")
                    .setTaskOnPermissionGranted(new Runnable() {
                        @Override
                        public void run() {
                            File parrent = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                            if (!parrent.exists()) {
                                // If the directory cannot be created the save stops with a failure
                                // toast and the callback is not called.
                                if (!parrent.mkdirs()) {
                                    Toast.makeText(context.getApplicationContext(), Env.getApplication().getResources().getString(R.string.lazada_im_save_failed), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }

                            // The file name is the hash of the view's toString, so two saves with
                            // an equal string write to the same file.
                            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + iv.toString().hashCode() + ".png";
                            Uri uri = Uri.fromFile(new File(filePath));

                            ImageSaver.this.executeSaveTask(context, uri, bitmap, callback);
                        }
                    })
                    .setTaskOnPermissionDenied(new Runnable() {
                        // Denied permission ends the save silently, with no toast and no callback.
                        @Override
                        public void run() {
                        }
                    }).execute();
        }
    }

    public interface SaveCallback {
        void onSuccess();

        void onError();
    }
}
