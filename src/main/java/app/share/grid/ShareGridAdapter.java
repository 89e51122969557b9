/*
 * Shows share platforms as a grid of square cells, each with an icon and a name. Every holder
 * comes from one fixed layout. A tap is throttled, then reported with the holder's adapter
 * position to the listener given to the constructor.
 */
package app.share.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.share.view.CellRelativeLayout;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import share.platform.SharePlatform;
import app.share.util.ClickThrottle;

import java.util.List;

public class ShareGridAdapter extends BaseListAdapter<SharePlatform> {

    public int columnCount;

    public ShareGridAdapter(Context context, List<SharePlatform> mList, AdapterView.OnItemClickListener onItemClickListener, int columnCount) {
        super(context, mList, onItemClickListener);
        this.columnCount = columnCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        // The parent and view type are ignored, so every cell uses the same holder type and its
        // layout is inflated without a parent.
        return new GridItemHolder();
    }

    public class GridItemHolder extends BaseViewHolder2<SharePlatform> implements View.OnClickListener {
        public CellRelativeLayout cellLayout;
        public TUrlImageView imageView;
        public TextView titleView;

        public GridItemHolder() {
            super(LayoutInflater.from(context).inflate(R.layout.share_panel_grid_item_view_default, null));
            cellLayout = (CellRelativeLayout) itemView.findViewById(R.id.share_grid_item_cell);
            cellLayout.setRatioType(CellRelativeLayout.RatioType.SQUARE);
            cellLayout.setLayoutParams(new LinearLayout.LayoutParams(getColumnCount(ShareGridAdapter.this), ViewGroup.LayoutParams.MATCH_PARENT));
            imageView = (TUrlImageView) itemView.findViewById(R.id.share_grid_item_image);
            titleView = (TextView) itemView.findViewById(R.id.share_gird_item_text);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the process-wide ClickThrottle, so a tap within 500 ms of the last checked tap
            // anywhere in the app is dropped here, even if that earlier tap was itself rejected.
            if (!ClickThrottle.isClickAllowedAfter(500)) {
                return;
            }
            if (itemClickListener != null) {
                // There is no AdapterView here, so the parent is null and the id is -1. The
                // position can be RecyclerView.NO_POSITION while the item is being removed or laid
                // out.
                itemClickListener.onItemClick(null, v, getAdapterPosition(), -1);
            }
        }

        @Override
        public void bindItem(SharePlatform repo) {
            imageView.setImageResource(repo.getIconRes());
            titleView.setText(repo.getName());
        }
    }

    public static int getColumnCount(ShareGridAdapter adapter) {
        return adapter.columnCount;
    }
}
