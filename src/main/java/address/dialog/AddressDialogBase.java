/*
 * Base for bottom-anchored dialogs: a subclass supplies its content view, wires it up and fills
 * it, and this class builds and shows the Dialog around it and listens for its dismissal.
 */
package address.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taobao.tmoversea.android.R;

public abstract class AddressDialogBase implements DialogInterface.OnDismissListener {

    public View mRoot;

    public Dialog mDialog;
    public Context mContext;

    public AddressDialogBase(Context context) {
        this.mContext = context;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Builds a Dialog that is full width, wraps its content and sits at the bottom of the window;
     * mRoot is set before initView and bindData so subclasses can look up views in it.
     */
    public void initDialog() {
        mDialog = new Dialog(mContext, R.style.dialog_bottom_full);
        mDialog.setOnDismissListener(this);
        mDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        mDialog.setCancelable(true);
        Window w = mDialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.dialog_animation); // 添加动画
        mRoot = getLayout();
        w.setContentView(mRoot);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
        bindData();
    }

    /**
     * A fresh dialog is built on every call, so views and listeners are set up again each time.
     */
    public void showDialog() {
        initDialog();
        mDialog.show();
    }

    public abstract void bindData();

    public abstract View getLayout();

    public abstract void initView();
}
