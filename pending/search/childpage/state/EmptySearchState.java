/*
 * A second PageState implementation with no members, so it adds no state or behaviour.
 */
package search.childpage.state;

import search.page.state.PageState;

public class EmptySearchState implements PageState {
}
