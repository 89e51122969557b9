package app.tracking.page.service;

/**
 * The spm of a page: its site and page parts joined by dots, to which block parts are added.
 */
public interface PageIdentity {

    String getFullName();

    String appendSegment(String segment);

    String appendSegments(String segment1, String segment2);
}
