/*
 * Empty event that ImageTipsPresenter posts from openImageSearch.
 */
package search.tips;

public class TipsEvent {
}
