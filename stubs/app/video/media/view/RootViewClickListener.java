// Stand-in for the media SDK's click listener on the player's root view
// (MediaPlayCenter.setRootViewClickListener); the app imports it under this renamed package.
package app.video.media.view;

public interface RootViewClickListener {
    boolean onRootViewClick();
}
