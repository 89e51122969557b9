package app.image.search.module.ar;

/**
 * The AR tab of the capture page: the operation activity its Weex page names (ArWxModule's
 * updateActivityID), the state its tab shows and whether the activity still has to be loaded.
 * An answer for the activity marks the tab ready; a failed one (ArTabPresenter$4) puts the tab back
 * to its default state, to be loaded again.
 */
public class ArTabPresenter {
    private static final int DEFAULT_STATE = 0;
    private static final int READY_STATE = 1;

    /** The tab's look: its state. */
    public static class TabView {
        private int state = DEFAULT_STATE;

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }

    private final TabView tabView = new TabView();
    private String activityId;
    private boolean loading;

    public static TabView getTabView(ArTabPresenter presenter) {
        return presenter.tabView;
    }

    public static int getDefaultState() {
        return DEFAULT_STATE;
    }

    public static void setLoading(ArTabPresenter presenter, boolean loading) {
        presenter.loading = loading;
    }

    /** The operation activity the tab shows; it is to be loaded. */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
        this.loading = true;
    }

    /** The activity's answer came: the tab is ready. */
    public void handleSuccess() {
        loading = false;
        tabView.setState(READY_STATE);
    }
}
