/*
 * Implements the media player listener with an empty body for every callback. Receiving events
 * through it, as initController arranges by registering it on the video, therefore changes no
 * state. The constructor takes the context and container but keeps neither.
 */
package app.media.controls;

import android.widget.FrameLayout;

import com.taobao.mediaplay.MediaContext;
import com.taobao.mediaplay.MediaPlayScreenType;

import app.video.media.listener.MediaPlayerListener;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MediaEventAdapter implements MediaPlayerListener {
    
    public MediaEventAdapter(MediaContext mediaContext, FrameLayout container) {
        
    }
    
    @Override
    public void onMediaPrepared(IMediaPlayer iMediaPlayer) {
        
    }
    
    @Override
    public void onMediaPause(boolean b) {
        
    }
    
    @Override
    public void onMediaComplete() {
        
    }
    
    @Override
    public void onMediaSeekTo(int i) {
        
    }
    
    @Override
    public void onMediaInfo(IMediaPlayer iMediaPlayer, long l, long l1, long l2, Object o) {
    }

    @Override
    public void onMediaError(IMediaPlayer iMediaPlayer, int i, int i1) {
    }
    
    @Override
    public void onMediaStart() {
        
    }
    
    @Override
    public void onMediaPlay() {
        
    }
    
    /**
     * totalTime, currentPosition and bufferPercent arrive here and are ignored.
     */
    @Override
    public void onMediaProgressChanged(int totalTime, int currentPosition, int bufferPercent) {
        
    }
    
    @Override
    public void onMediaScreenChanged(MediaPlayScreenType mediaPlayScreenType) {
        
    }
}
