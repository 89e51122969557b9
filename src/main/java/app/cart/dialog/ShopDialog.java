/*
 * Shows a LoadingBarView in a dialog that has a transparent background, no dimming and
 * wrap-content size. It starts the view's spin on show and clears its spinner animation on
 * dismiss.
 */
package app.cart.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import app.view.LoadingBarView;

/**
 * 透明背景的加载对话框
 */
public class ShopDialog extends AppCompatDialog {

  public LoadingBarView contentView;

  public ShopDialog(Context context) {
    super(context);
    initDialog(context);
  }

  public final void initDialog(Context context) {

    // The back press can cancel the dialog, but touches outside it are ignored.
    setCancelable(true);
    setCanceledOnTouchOutside(false);

    contentView = new LoadingBarView(context);

    setContentView(contentView);

    WindowManager.LayoutParams params = getWindow().getAttributes();
    getWindow().setBackgroundDrawable(new ColorDrawable(0));
    getWindow().setDimAmount(0f);

    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    getWindow().setAttributes(params);

  }

  @Override
  public void show() {

    super.show();

    contentView.startSpin();
  }

  @Override
  public void setCancelable(boolean flag) {
    super.setCancelable(flag);
  }

  @Override
  public void dismiss() {
    // The animation is cleared before the window goes away, so the spinner stops together with the
    // dialog.
    contentView.spinner.clearAnimation();
    super.dismiss();
  }
}
