/*
 * Builds dotted tracking names. The constructor joins pageId and pageName once, and the append
 * methods add one or two segments without changing it: "home" and "main" give "home.main", then
 * appendSegment("banner") gives "home.main.banner".
 */
package app.tracking.page;

import app.tracking.page.service.PageIdentity;

public class PageIdentifier implements PageIdentity {

    private final String fullName;

    /**
     * Constructor
     * @param pageId pageId
     * @param pageName 页面名称
     */
    public PageIdentifier(String pageId, String pageName) {
        this.fullName = pageId + "." + pageName;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public String appendSegment(String segment) {
        return fullName + "." + segment;
    }

    @Override
    public String appendSegments(String segment1, String segment2) {
        return fullName + "." + segment1 + "." + segment2;
    }

}
