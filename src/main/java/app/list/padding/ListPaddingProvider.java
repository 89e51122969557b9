/*
 * Supplies spacing for search result lists. createItemDecoration picks a decoration from the data
 * source's tab, and applyStyle later configures whichever decoration it receives, along with the
 * RecyclerView's horizontal padding. The "shop" tab gets a SpacingDecoration and every other tab
 * gets a GridItemDecoration, both built with the large spacing. applyStyle then replaces that
 * spacing with the padding passed in.
 */
package app.list.padding;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.searchbaseframe.util.ListStyle;

import app.search.result.GridItemDecoration;
import com.taobao.android.searchbaseframe.datasource.SearchDataSource;
import com.taobao.android.searchbaseframe.util.DensityUtil;
import com.taobao.android.searchbaseframe.list.BaseListView;

public class ListPaddingProvider implements BaseListView.StyleProvider{

    /**
     * Pixel sizes are converted from dp once, when the class loads; applyStyle adds the small and
     * medium values to the caller's padding as extra side inset.
     */
    public final static int paddingLarge = DensityUtil.dp2px(8.0F);
    public final static int paddingSmall = DensityUtil.dp2px(2.0F);
    public final static int paddingMedium = DensityUtil.dp2px(4.0F);

    @Override
    public RecyclerView.ItemDecoration createItemDecoration(int style, SearchDataSource source) {
        // Calling equals on the constant means a null tab falls through to the grid branch instead
        // of throwing.
        if ("shop".equals(source.getTab())) {
            return new SpacingDecoration(paddingLarge);
        } else {
            return new GridItemDecoration(paddingLarge);
        }
    }

    @Override
    public void applyStyle(ListStyle style, int padding, SearchDataSource dataSource, RecyclerView recyclerView, RecyclerView.ItemDecoration itemDecoration) {
        if (itemDecoration instanceof SpacingDecoration) {
            SpacingDecoration spacingDecoration = (SpacingDecoration) itemDecoration;
            spacingDecoration.setSpacing(padding);
            // A padding of p gives left and right insets of p plus the medium 4dp value, while top
            // and bottom stay 0.
            recyclerView.setPadding(padding + paddingMedium, 0, padding + paddingMedium, 0);
        } else if (itemDecoration instanceof GridItemDecoration) {
            GridItemDecoration itemDecorationCompat = (GridItemDecoration) itemDecoration;
            if (style == ListStyle.WATERFALL) {
                itemDecorationCompat.setSpacing(padding);
                recyclerView.setPadding(padding + paddingSmall, 0, padding + paddingSmall, 0);
            } else {
                // Grid styles other than waterfall drop both item spacing and side padding to
                // zero.
                itemDecorationCompat.setSpacing(0);
                recyclerView.setPadding(0, 0, 0, 0);
            }
        }
    }
}
