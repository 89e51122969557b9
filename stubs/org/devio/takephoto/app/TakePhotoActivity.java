// Stand-in for the TakePhoto library's TakePhotoActivity (org.devio.takephoto): an activity that
// takes a photo with the camera app or picks one with the gallery app and reports it to
// takeSuccess, takeFail or takeCancel. The picture is kept as it comes (the stand-in does not
// crop); a picked picture is copied to the output file the caller chose. It extends the app's own
// base activity, as the app's pages built on it expect (toolbar, page link).
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import app.common.module.base.BaseActivity2;

import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoActivity extends BaseActivity2 implements TakePhoto {
    public static final int REQUEST_PICK = 1001;
    public static final int REQUEST_CAPTURE = 1002;

    private Uri outPutUri;

    public TakePhoto getTakePhoto() {
        return this;
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            takeCancel();
            return;
        }
        File out = outPutUri == null ? null : new File(outPutUri.getPath());
        if (requestCode == REQUEST_PICK) {
            Uri picked = data == null ? null : data.getData();
            if (picked == null || out == null) {
                takeFail(null, "no picture");
                return;
            }
            try (InputStream in = getContentResolver().openInputStream(picked);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while (in != null && (n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            } catch (Exception e) {
                takeFail(null, e.getMessage());
                return;
            }
        }
        if (out == null || !out.exists()) {
            takeFail(null, "no picture");
            return;
        }
        takeSuccess(TResult.of(TImage.of(out.getAbsolutePath())));
    }

    public void takeSuccess(TResult result) {
    }

    public void takeFail(TResult result, String msg) {
    }

    public void takeCancel() {
    }
}
