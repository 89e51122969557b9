/*
 * Contract for a header component: activity lifecycle hooks, parameters, and hit testing through
 * isInside. It also covers show, hide, reset, refresh, readiness and close.
 */
package app.capture.header;

import java.util.Map;

public interface HeaderControl {

    void setParams(Map<String, String> paramMap);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    boolean isInside(float x, float y);

    void reset();

    void refresh();

    void show();

    void hideControls();

    boolean isReady();

    void close();
}
