package app.tracking.page.service;

/**
 * Hub service that gives a page (an activity or a fragment) its spm.
 */
public interface PageSpmFactory {

    PageIdentity create(Object page, String pageName, String spmB);
}
