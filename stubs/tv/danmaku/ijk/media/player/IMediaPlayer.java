// Stand-in for the native video player interface the media SDK hands to its listeners
// (tv.danmaku.ijk.media.player.IMediaPlayer; the open-source player is not served by Maven
// Central). Only what the app's listeners read: the position and the video size.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();
}
