/*
 * Supplies the grid spacing decoration for the recommendation list and adjusts it when the list
 * style changes. The decoration is always created with 8dp spacing. applyStyle then sets the
 * spacing and horizontal padding differently for waterfall and for every other style.
 */
package app.search.recommend.data;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.util.ListStyle;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import srp.list.decoration.ListItemDecoration;
import com.taobao.android.searchbaseframe.list.BaseListView;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import app.search.result.GridItemDecoration;

public class RcmdItemDecorationFactory implements BaseListView.StyleProvider {

    /**
     * Converted from dp to pixels once, when the class loads, and held in static final fields.
     */
    public static final int SPACING_LARGE = DensityUtil.dp2px(8);
    public static final int SPACING_SMALL = DensityUtil.dp2px(2);

    @Override
    public RecyclerView.ItemDecoration createItemDecoration(int listType, SearchDataSource searchDataSource) {
        return new GridItemDecoration(SPACING_LARGE);
    }

    @Override
    public void applyStyle(ListStyle waterfall, int span, SearchDataSource searchDataSource, RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration) {
        // Decorations of any other type are left untouched.
        if (!(itemDecoration instanceof GridItemDecoration)) {
            return;
        }
        ListItemDecoration decoration = (GridItemDecoration) itemDecoration;
        if (waterfall == ListStyle.WATERFALL) {
            // In waterfall mode the span value becomes the spacing, and each side gets span plus
            // 2dp of padding. For example, span 16 gives spacing 16 and padding of 16 +
            // SPACING_SMALL on the left and on the right.
            decoration.setSpacing(span);
            recyclerView.setPadding(span + SPACING_SMALL, 0, span + SPACING_SMALL, 0);
        } else {
            // Any other style removes the spacing and all padding.
            decoration.setSpacing(0);
            recyclerView.setPadding(0,0,0,0);
        }
    }
}
