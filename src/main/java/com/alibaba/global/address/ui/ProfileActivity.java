/*
 * Shows and edits the user's avatar, name, gender and birthday. On create it lays out the views
 * and asks UserRequest for the profile with request code GET_PROFILE, and the IRemoteBaseListener
 * callbacks use that code to tell the initial load apart from a save. An avatar change goes from
 * the photo dialog to onTakePhoto or onGetImage, which start a square crop into a temp file.
 * takeSuccess uploads the result, and the upload onSuccess stores cdnUrl, broadcasts it locally
 * and sends a profile update with only the avatar. The mtop onSuccess for that update shows
 * cdnUrl. The name, gender and birthday dialogs only change the text views; no shown code sends
 * those values.
 */
package com.alibaba.global.address.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.global.address.model.Gender;
import com.alibaba.global.address.view.GBDatePickerDialog;
import com.alibaba.global.address.view.GBProfileNameDialog;
import com.alibaba.global.address.view.GBProfileSexDialog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.RoundFeature;

import address.dialog.ProfileSelectPhotoDialog;
import address.listener.PhotoCallback;
import address.listener.UploadFileInfo;
import app.address.request.UserRequest;
import app.upload.api.ImageUploader;
import app.upload.api.UploadErrorInfo;
import app.upload.api.UploadListener;
import app.upload.api.UploadRequest;
import app.upload.api.UploadResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.json.JSONObject;

public class ProfileActivity extends TakePhotoActivity implements IRemoteBaseListener, PhotoCallback, UploadListener {
    /**
     * Action of the local broadcast sent after an upload, carrying the new URL in the "avatar"
     * extra.
     */
    public static final String UPDATE_AVATAR_ACTION = "com.alibaba.global.profile.updateAvatar";

    public static final String TAG = "ProfileActivity";

    public ViewGroup mRootView;
    public TUrlImageView image;
    public GBDatePickerDialog mDatePickerDialog;
    public TextView mNameInput;
    public TextView mSexInput;
    public TextView mBirthdayView;
    /**
     * Set by the upload onSuccess before the profile update is sent, and read when that update
     * succeeds.
     */
    public String cdnUrl;
    /**
     * Request code that marks the profile load; any other code is treated as a save in onSuccess,
     * onError and onSystemError.
     */
    public static final int GET_PROFILE = 2;
    /**
     * Last birthday picked in this screen, used to preset the picker; the loaded birthday string
     * does not set it.
     */
    public Date mDate;
    /**
     * Target of the cropped image, replaced with a new timestamped file on every pick or capture.
     */
    public File mImageFile;

    private void initData() {
        // The activity is the listener, so the reply arrives in onSuccess, onError or
        // onSystemError with key GET_PROFILE.
        UserRequest request = new UserRequest(this);
        request.getUser(GET_PROFILE);
    }

    private void initView() {
        setContentView(R.layout.activity_edit_personal_layout);
        mRootView = this.findViewById(R.id.root_view);

        image = this.findViewById(R.id.avatar);
        image.addFeature(new RoundFeature());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ProfileSelectPhotoDialog(ProfileActivity.this, ProfileActivity.this).showDialog();
            }
        });

        mBirthdayView = this.findViewById(R.id.birthday);
        mBirthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built once on first tap and reused, so its date callback is
                // attached only once.
                if (mDatePickerDialog == null) {
                    mDatePickerDialog = new GBDatePickerDialog(ProfileActivity.this);
                    mDatePickerDialog.setOnDateCallback(new GBDatePickerDialog.OnDateSetCallback() {
                        @Override
                        public void onDateSet(Calendar calendar) {
                            mDate = calendar.getTime();
                            // Example: a calendar set to 7 March 1990 is shown as "1990-03-07".
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            String dateStr = format.format(calendar.getTime());
                            mBirthdayView.setText(dateStr);
                        }
                    });
                }
                // Presets the picker only after a date was picked earlier on this screen.
                if (mDate != null) {
                    mDatePickerDialog.setCurrentDate(mDate);
                }
                mDatePickerDialog.showDialog();
            }
        });

        mNameInput = this.findViewById(R.id.name);
        mNameInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text is passed to the dialog as its starting value.
                new GBProfileNameDialog(ProfileActivity.this, new GBProfileNameDialog.NameCallback() {
                    @Override
                    public void onNameSaved(String name) {
                        mNameInput.setText(name);
                    }
                }, mNameInput.getText().toString()).showDialog();
            }
        });

        mSexInput = this.findViewById(R.id.sex);
        mSexInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GBProfileSexDialog(ProfileActivity.this, new GBProfileSexDialog.SexCallback() {
                    @Override
                    public void onSexSelected(String sex) {
                        mSexInput.setText(sex);
                    }
                }).showDialog();
            }
        });
    }

    public void broadcastUpdateAvatar(String avatar) {
        Intent intent = new Intent();
        intent.setAction(UPDATE_AVATAR_ACTION);
        intent.putExtra("avatar", avatar);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void init() {
        // Views are created before the profile request so its reply has fields to fill.
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();
    }

    @Override
    public void onError(int requestCode, MtopResponse response, Object data) {
        // A failed profile load shows no message and leaves the fields empty; only failed saves
        // show the toast.
        if (requestCode != GET_PROFILE) {
            Toast.makeText(this, this.getString(R.string.login_profile_save_failed_tips), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(UploadRequest uploadRequest, UploadErrorInfo errorInfo) {
        Log.d(TAG, "onFailure >>> code: " + errorInfo.code + ", info:" + errorInfo.info);
        Toast.makeText(this, this.getString(R.string.login_profile_save_failed_tips), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetImage() {
        // 1:1 aspect ratio, cropped by the photo library's own cropper.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();

        // File name is the current time in milliseconds, under a "temp" folder of external storage
        // that is created if absent.
        mImageFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!mImageFile.getParentFile().exists()) {
            mImageFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(mImageFile);
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
    }

    @Override
    public void onProgress(UploadRequest uploadRequest, int persent) {
        Log.d(TAG, "onFailure >>> progress: " + persent);
    }

    @Override
    public void onSuccess(UploadRequest uploadRequest, UploadResult uploadResult) {
        // cdnUrl is stored before the update request so the later success callback can show it.
        cdnUrl = uploadResult.getFileUrl();
        broadcastUpdateAvatar(cdnUrl);
        UserRequest request = new UserRequest(this);
        // Only the avatar is sent; the other three arguments are null.
        request.updateUserProfile(null, null, null, cdnUrl);
    }

    @Override
    public void onSystemError(int requestCode, MtopResponse response, Object data) {
        if (requestCode != GET_PROFILE) {
            Toast.makeText(this, this.getString(R.string.login_profile_save_failed_tips), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTakePhoto() {
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();

        mImageFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!mImageFile.getParentFile().exists()) {
            mImageFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(mImageFile);
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);
    }

    public void setTitle() {
        if (mToolBar != null) {
            mToolBar.setTitle(R.string.login_profile_title);
        }
    }

    @Override
    public void setToolBar(Toolbar toolBar) {
        mRootView.addView(toolBar, 0);
        this.mToolBar = toolBar;
        setTitle();
    }

    @Override
    public void takeSuccess(TResult result) {
        // A null result or one without an image does nothing.
        if (result!=null && result.getImage()!=null){
            ImageUploader uploader = ImageUploader.getInstance();
            String imagePath = result.getImage().getOriginalPath();
            UploadFileInfo fileInfo = new UploadFileInfo(imagePath);
            // A Handler made with no arguments is bound to the current thread's looper; it goes to
            // the uploader with this activity as the listener.
            uploader.uploadAsync(fileInfo, this, new Handler());
        }
    }

    @Override
    public void onSuccess(int key, MtopResponse response, BaseOutDo baseOutDo, Object o) {
        // key is the request code passed to UserRequest; GET_PROFILE is the load, anything else is
        // taken as the avatar save.
        if (key == GET_PROFILE) {
            try {
                // opt() gives null for an absent key; only string values are shown, so a missing or
                // null field leaves that view as it is and the later fields are still filled.
                JSONObject values = response.getDataJsonObject().getJSONObject("returnValue");
                Object avatarObejct = values.opt("avatar");
                if (avatarObejct instanceof String) {
                    String avatar=(String)avatarObejct;
                    if (!TextUtils.isEmpty(avatar)) {
                        image.setImageUrl(avatar);
                    }
                }

                Object nameObejct = values.opt("fullName");
                if (nameObejct instanceof String) {
                    String name=(String)nameObejct;
                    if (!TextUtils.isEmpty(name)) {
                        mNameInput.setText(name);
                    }
                }

                // optString gives an empty string for a missing key; that matches neither gender
                // value, so the view keeps its text.
                String gender = values.optString("gender");
                if (gender!=null) {
                        if (Gender.FEMALE.value().equals(gender)) {
                            mSexInput.setText(getString(R.string.login_profile_gender_woman));
                        } else if (Gender.MALE.value().equals(gender)) {
                            mSexInput.setText(getString(R.string.login_profile_gender_man));
                        }
                }

                Object birthday = values.opt("birthday");
                if (birthday instanceof String) {
                    String birth=(String)birthday;
                    if (!TextUtils.isEmpty(birth)) {
                        mBirthdayView.setText(birth);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // Shows the uploaded URL only after the profile update succeeded.
            image.setImageUrl(cdnUrl);
            Toast.makeText(this, this.getString(R.string.login_profile_save_succeed), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The upload lifecycle callbacks below are intentionally empty; only progress, success and
     * failure are handled.
     */
    @Override
    public void onStart(UploadRequest request) {
    }

    @Override
    public void onResume(UploadRequest request) {
    }

    @Override
    public void onCancel(UploadRequest request) {
    }

    @Override
    public void onWait(UploadRequest request) {
    }

    @Override
    public void onPause(UploadRequest request) {
    }

}
