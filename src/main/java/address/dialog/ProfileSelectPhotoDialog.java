/*
 * Bottom dialog offering to take a photo, pick an existing image or cancel; the chosen action is
 * reported through a PhotoCallback and the dialog then closes.
 */
package address.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.taobao.tmoversea.android.R;

import address.listener.PhotoCallback;

public class ProfileSelectPhotoDialog extends AddressDialogBase implements View.OnClickListener {

    /**
     * May be null; every use checks it first.
     */
    public final PhotoCallback callback;

    public ProfileSelectPhotoDialog(Context context, PhotoCallback cb) {
        super(context);
        callback = cb;
    }

    @Override
    public void bindData() {
    }

    @Override
    public View getLayout() {
        return View.inflate(mContext, R.layout.profile_select_photo, null);
    }

    @Override
    public void initView() {
        mRoot.findViewById(R.id.take_photo).setOnClickListener(this);

        mRoot.findViewById(R.id.choose_image).setOnClickListener(this);

        mRoot.findViewById(R.id.cancel).setOnClickListener(this);
    }

    /**
     * The take-photo and choose-image buttons call their callback method first and then dismiss;
     * cancel only dismisses. A null callback is skipped, so the dialog still closes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.take_photo) {
            if (callback != null) {
                callback.onTakePhoto();
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
        if (v.getId() == R.id.choose_image) {
            if (callback != null) {
                callback.onGetImage();
            }
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        if (v.getId() == R.id.cancel) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
