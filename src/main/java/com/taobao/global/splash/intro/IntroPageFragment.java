/*
 * Shows one intro screen: a layout whose intro_poster image is chosen from the page position that
 * newInstance stores in the fragment's arguments.
 */
package com.taobao.global.splash.intro;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.common.launcher.res.R;

public class IntroPageFragment extends Fragment {
    public static final String TAG = "IntroPageFragment";
    public static final String ARG_PAGE_POSITION = "page_position";

    /**
     * Keeping the position in arguments rather than a field preserves it when the system recreates
     * the fragment through the empty constructor.
     */
    public static IntroPageFragment newInstance (int pagePosition) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_POSITION, pagePosition);
        IntroPageFragment introFragment = new IntroPageFragment();
        introFragment.setArguments(args);

        return introFragment;
    }

    public IntroPageFragment () {

    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() is null for a fragment not made by newInstance, so this line would throw
        // NullPointerException.
        int position = getArguments().getInt(ARG_PAGE_POSITION);
        View introPageView = inflater.inflate(R.layout.fragment_launcher_intro, container, false);

        int posterDrawable = R.drawable.bg_intro_1;
        // Position 0 gives bg_intro_1, 1 gives bg_intro_2, and any other value, such as 2 or -1,
        // falls back to bg_intro_1.
        switch (position) {
            case 0:
                posterDrawable = R.drawable.bg_intro_1;
                break;
            case 1:
                posterDrawable = R.drawable.bg_intro_2;
                break;
            default:
                posterDrawable = R.drawable.bg_intro_1;
        }

        ((ImageView)introPageView.findViewById(R.id.intro_poster)).setImageResource(posterDrawable);

        return introPageView;
    }

    @Override
    public void onResume () {
        super.onResume();

    }

    @Override
    public void onPause () {
        super.onPause();
    }
}
