package com.zalnotra.msg.ui.bases;

import android.view.WindowManager;

import androidx.fragment.app.Fragment;

/**
 * A message screen's fragment that draws under a translucent status bar: it turns the bar
 * translucent and tells the bar's height, by which its title bar is moved down.
 */
public class BaseFragment extends Fragment {

    public void setStatusBarTranslucent() {
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public int getStatusHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
