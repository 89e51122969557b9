/*
 * Widget contract exposing the header view and the vertical offsets of the header's child widgets.
 */
package search.xsl.header;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.searchbaseframe.widget.Widget;

import java.util.List;

public interface ListHeaderHost extends Widget<Void, FrameLayout> {
    View getHeaderView();

    List<Integer> getChildOffsets();
}
