/*
 * Shows a preview of a locally chosen picture and returns the user's decision to the activity that
 * launched it. A caller starts it with startWithResult, passing the path under KEY_PICTURE_PATH.
 * onCreate reads that path back and closes the page at once if it is empty; otherwise it loads the
 * path into the photo view and wires the two buttons to onClick. Confirm returns RESULT_OK with
 * the same path under the same key, and back returns RESULT_CANCELED with no data.
 */
package com.alibaba.global.message.module.confirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.page.TrackedActivity;

import com.alibaba.global.message.widget.chat.IMPhotoView;
import com.taobao.tmoversea.android.R;

/**
 * 选择图片后，弹出图片预览页面
 */
public class ConfirmPictureActivity extends TrackedActivity implements View.OnClickListener {

    /**
     * 图片的本地路径
     */
    public static final String KEY_PICTURE_PATH = "PICTURE_PATH";

    /**
     * 图片的本地路径
     */
    public String imagePath;

    public static void startWithResult(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, ConfirmPictureActivity.class);
        intent.putExtra(KEY_PICTURE_PATH, path);
        activity.startActivityForResult(intent, requestCode);
        Log.d("dev_trace", "startWithResult: ");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.confirm) {
            Intent resultIntent = new Intent();
            // The reply uses the launch key, so the caller reads the path back with
            // KEY_PICTURE_PATH.
            resultIntent.putExtra(KEY_PICTURE_PATH, imagePath);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_picture);

        Intent callIntent = getIntent();
        imagePath = callIntent.getStringExtra(KEY_PICTURE_PATH);
        Log.d("dev_trace", "onCreate: " + imagePath);

        // Finishing without calling setResult leaves the caller with Android's default
        // RESULT_CANCELED.
        if (TextUtils.isEmpty(imagePath)) {
            finish();
            return;
        }

        IMPhotoView pictureView = findViewById(R.id.picture);
        TextView msgConfirmBack = findViewById(R.id.back);
        TextView msgConfirmBtn = findViewById(R.id.confirm);
        msgConfirmBack.setOnClickListener(this);
        msgConfirmBtn.setOnClickListener(this);
        // The placeholder colour stays visible until the image at imagePath has loaded.
        pictureView.setPlaceHoldImageResId(R.color.msg_image_placeholder);
        pictureView.setImageUrl(imagePath);
        pictureView.setFadeIn(true);
    }

    @Override
    public String getPageName() {
        return "msg_confirm_picture";
    }
}
