/*
 * Operations that a scroll-driven header image accepts: fade progress, fade switch, and image
 * source.
 */
package app.ui.sticky;

public interface HeaderImageTarget {

    void setScrollProgress(final int offset, final int startDraggingY, final int endDraggingY);

    void setBgAnimation(boolean enable);

    void setImageUrl(final String url);

    void setResource(final String resId);
}
