/*
 * Process-wide holder for the current page spm, created lazily through double-checked locking on a
 * volatile field. pageId stays null until setPageId is called.
 */
package app.homepage.util.spm;

public class PageIdHolder {

    public volatile static PageIdHolder instance;

    public String pageId;

    public static PageIdHolder getInstance() {
        if (instance == null) {
            synchronized (PageIdHolder.class) {
                if (instance == null) {
                    instance = new PageIdHolder();
                }
            }
        }

        return instance;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
