/*
 * Receives the user's choice between taking a photo and picking an image.
 */
package address.listener;

public interface PhotoCallback {
    void onTakePhoto();

    void onGetImage();
}
