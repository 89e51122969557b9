/*
 * Empty marker interface that bounds the content type parameter of the rich-content item views and
 * presenter.
 */
package app.chat.messageflow.item;

public interface RichContentMarker {

}
