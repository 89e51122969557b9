package app.media.controls;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

// Holds the views and state of the playback control bar.
public class ControlHolder {
    /**
     * Nothing here keeps position within duration; whoever sets these fields must keep them
     * consistent.
     */
    public int duration;
    public int position;
    public FrameLayout rootLayout;
    public View topBar;
    public View bottomBar;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public SeekBar seekBar;
    public ImageView playButton;
}
