package app.tracking.page;

import app.tracking.page.service.PageIdentity;
import app.tracking.page.service.PageSpmFactory;

/**
 * Builds page spms on the app's site: "a2w01" plus the page's spm B, e.g. "a2w01.home-page".
 */
public class PageIdentifierFactory implements PageSpmFactory {

    @Override
    public PageIdentity create(Object page, String pageName, String spmB) {
        return new PageIdentifier("a2w01", spmB);
    }
}
