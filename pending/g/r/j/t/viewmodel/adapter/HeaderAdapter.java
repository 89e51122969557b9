package g.r.j.t.viewmodel.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.myaccount.tab.vo.PageHeaderItem.EntryItem;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.platform.DeviceInfo;

import app.biz.feature.tracking.page.util.MessageTrackUtils;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public List<EntryItem> items = new ArrayList<>();
  public int itemWidth = 0;

  /**
   * Items must be non-empty because the size is a divisor. Example: 1080 px / 4 items = 270 px
   * each. With 7 items the width is 154, and 2 px are left over.
   */
  public HeaderAdapter withItems(List<EntryItem> items) {
    itemWidth = DeviceInfo.getInstance().getScreenWidth() / items.size();
    this.items = items;
    return this;
  }

  /**
   * Indices past the end are ignored. This changes the item in place and does not notify the
   * adapter, so the caller must trigger a rebind.
   */
  public void updateItem(int index, boolean showBadge, String number) {
    if (index > items.size() - 1) {
      return;
    }
    EntryItem item = items.get(index);
    item.showBadge = showBadge;
    item.value = number;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_myaccount_header_item, parent, false);
    // The width is applied at creation and again at bind, because withItems can change itemWidth
    // after holders exist.
    view.getLayoutParams().width = itemWidth;
    HeaderViewHolder2 holder = new HeaderViewHolder2(view);
    holder.titleView = view.findViewById(R.id.item_text);
    holder.valueView = view.findViewById(R.id.item_num);
    holder.badgeView = view.findViewById(R.id.item_badge);
    holder.actionView = view.findViewById(R.id.item_action);
    holder.dividerView = view.findViewById(R.id.item_line);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    EntryItem item = items.get(position);
    holder.itemView.getLayoutParams().width = itemWidth;
    HeaderViewHolder2 headerHolder = (HeaderViewHolder2) holder;
    headerHolder.titleView.setText(item.title);
    headerHolder.valueView.setText(item.value);
    if (item.showBadge) {
      headerHolder.badgeView.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the badge's space, so entries stay aligned.
      headerHolder.badgeView.setVisibility(View.INVISIBLE);
    }
    headerHolder.actionView.setOnClickListener(v -> {
      String key = item.key;
      // Tracking reports the position captured at bind time, not the holder's current position.
      MessageTrackUtils.trackClick("appmine", key, MessageTrackUtils.buildTrackKey("appmine", String.valueOf(position), key));
      MessageTrackUtils.openLink(v.getContext(), Uri.parse(item.linkUrl), null);
    });
    // The first entry has no divider before it.
    if (position == 0) {
      headerHolder.dividerView.setVisibility(View.INVISIBLE);
    } else {
      headerHolder.dividerView.setVisibility(View.VISIBLE);
    }
  }

  public static class HeaderViewHolder2 extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView valueView;
    public ImageView badgeView;
    public View dividerView;
    public View actionView;

    public HeaderViewHolder2(View view) {
      super(view);
    }
  }
}
