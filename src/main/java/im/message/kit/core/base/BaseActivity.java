package im.message.kit.core.base;

import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.message.util.ImageViewUtil;

/**
 * The plain base activity of the chat library's own screens (quick and auto reply, translation
 * settings). setupWindow, called before setContentView, lets the content run under a translucent
 * status bar; such a screen pads its root by getStatusBarHeight.
 */
public class BaseActivity extends AppCompatActivity {
    public void setupWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public int getStatusBarHeight() {
        return ImageViewUtil.getStatusBarHeight(this);
    }
}
