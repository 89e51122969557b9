/*
 * Event the filter panel posts on reset, built from the current datasource.
 */
package app.srp.filter.widget;

import app.search.result.parse.SrpDatasource;

public class FilterResetEvent {
    public FilterResetEvent(SrpDatasource dataSource) {

    }
}
