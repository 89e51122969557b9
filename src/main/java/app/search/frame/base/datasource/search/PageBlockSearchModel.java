package app.search.frame.base.datasource.search;

/** A data source that can load a page block by block instead of as one list. */
public interface PageBlockSearchModel {

    void setPageBlockMode(boolean pageBlockMode);
}
