// Stand-in for the media SDK's player lifecycle listener (set on the player with
// MediaPlayCenter.setMediaLifecycleListener); the app imports it under this renamed package.
package app.video.media.listener;

import com.taobao.mediaplay.MediaPlayScreenType;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface MediaPlayerListener {
    void onMediaStart();

    void onMediaPrepared(IMediaPlayer mp);

    void onMediaError(IMediaPlayer mp, int what, int extra);

    void onMediaInfo(IMediaPlayer mp, long what, long extra, long ext, Object obj);

    void onMediaPause(boolean auto);

    void onMediaPlay();

    void onMediaSeekTo(int position);

    void onMediaComplete();

    void onMediaScreenChanged(MediaPlayScreenType type);

    void onMediaProgressChanged(int position, int buffer, int total);
}
