// Stand-in for the popup-layer SDK's debug mock (app.common.popup.manager.mock): the time shift (seconds)
// a tester set for popup schedules. There is no debug console here, so the clock is not shifted.
package app.common.popup.manager.mock;

public final class MockManager {
    private static final MockManager INSTANCE = new MockManager();

    private MockManager() {
    }

    public static MockManager getInstance() {
        return INSTANCE;
    }

    public long getTimeTravelSec() {
        return 0L;
    }
}
