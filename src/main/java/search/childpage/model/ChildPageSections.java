/*
 * Plain holder for the four header widget lists that ChildPageWidget.renderHeaders posts as an
 * event. The constructor stores the list references as given. As a result, clearing a header list
 * in the widget later empties the same list a holder sees.
 */
package search.childpage.model;

import com.taobao.android.searchbaseframe.widget.Widget;

import java.util.List;

public class ChildPageSections {

    public List<Widget> foldHeaders;

    public List<Widget> halfStickyHeaders;

    public List<Widget> stickyHeaders;

    public List<Widget> sceneHeaders;

    public ChildPageSections(List<Widget> foldHeaders, List<Widget> halfStickyHeaders, List<Widget> stickyHeaders, List<Widget> sceneHeaders) {
        this.foldHeaders = foldHeaders;
        this.halfStickyHeaders = halfStickyHeaders;
        this.stickyHeaders = stickyHeaders;
        this.sceneHeaders = sceneHeaders;
    }

    /**
     * Static shortcut for the constructor, used by renderHeaders.
     */
    public static ChildPageSections of(List<Widget> foldHeaders, List<Widget> halfStickyHeaders, List<Widget> stickyHeaders, List<Widget> sceneHeaders) {
        return new ChildPageSections(foldHeaders, halfStickyHeaders, stickyHeaders, sceneHeaders);
    }
}
