/*
 * Empty marker type posted on the "childPageWidget" scope when Done is pressed.
 */
package app.srp.filter.widget;

public class FilterChildPage {
}
