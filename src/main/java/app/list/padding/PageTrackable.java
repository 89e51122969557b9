package app.list.padding;

public interface PageTrackable {
    /**
     * Track page name.
     *
     * @return the name of the page
     */
    String getPageName();

    /**
     * Track page SPM-B.
     *
     * @return the SPM-B of the page.
     */
    String getPageSpmB();
}
