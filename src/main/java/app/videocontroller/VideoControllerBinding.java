/*
 * Binds the video controller layout: inflate builds the view tree, and bind looks up the mute
 * icon, progress bar and seek bar by id once and keeps them in final fields. Callers then use
 * these fields and getRoot() without further lookups. bind can also wrap a view tree that was
 * inflated elsewhere.
 */
package app.videocontroller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taobao.tmoversea.android.R;

/**
 * View binding of layout/video_controller, the overlay a VideoView's controller inflates.
 */
public final class VideoControllerBinding implements ViewBinding {
    /**
     * The layout's root, kept private and handed out only through getRoot().
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView videoMute;

    @NonNull
    public final ProgressBar videoProgress;

    @NonNull
    public final AppCompatSeekBar seekBar;

    private VideoControllerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView videoMute,
            @NonNull ProgressBar videoProgress, @NonNull AppCompatSeekBar seekBar) {
        this.rootView = rootView;
        this.videoMute = videoMute;
        this.videoProgress = videoProgress;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets parent supply only the layout params. The root
        // is then added by addView when attachToParent asks for it, which gives the same result as
        // letting the inflater attach it.
        View root = inflater.inflate(R.layout.video_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoControllerBinding bind(@NonNull View rootView) {
        // The cast needs the layout's root to be a ConstraintLayout, or it throws
        // ClassCastException. Each child is found by its id under that root.
        return new VideoControllerBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.video_mute),
                rootView.findViewById(R.id.video_progress), rootView.findViewById(R.id.seek_bar));
    }
}
