package platform.global.kit.splash.enter;

import android.os.Bundle;

/**
 * What the launcher screen hands its lifecycle to.
 */
public interface EnterPresenter {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onStop();
}
