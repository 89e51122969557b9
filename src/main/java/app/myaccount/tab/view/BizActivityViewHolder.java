/*
 * Shows a background image with up to four activity slots, each made of a title, an icon and a
 * clickable action view. CREATOR inflates the row layout and wraps it in a holder, and the
 * constructor looks up the four slots and registers the holder as the click listener on every
 * action view. bind fills the slots and stores the callback. onClick turns the tapped action
 * view's id into a slot index from 0 to 3 before passing it on.
 */
package app.myaccount.tab.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.myaccount.tab.vo.BizActivityItem;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import app.recycler.multitype.ViewHolderFactory2;

public class BizActivityViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public static final ViewHolderFactory2<BizActivityViewHolder> CREATOR = new ViewHolderFactory2<BizActivityViewHolder>() {
    @Override
    public View createView(ViewGroup parent) {
      return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_myaccount_biz_activity, parent, false);
    }

    @Override
    public BizActivityViewHolder createHolder(View itemView) {
      return new BizActivityViewHolder(itemView);
    }
  };

  public final TUrlImageView background;
  /**
   * The three arrays are parallel: index i holds the title, icon and action of the same slot, so
   * bind and onClick can address a slot by one number.
   */
  public final TextView[] titles = new TextView[4];
  public final TUrlImageView[] icons = new TUrlImageView[4];
  public final View[] actions = new View[4];

  public OnActionClickListener listener;

  public BizActivityViewHolder(View itemView) {
    super(itemView);
    background = itemView.findViewById(R.id.background);
    titles[0] = itemView.findViewById(R.id.item1_title);
    titles[1] = itemView.findViewById(R.id.item2_title);
    titles[2] = itemView.findViewById(R.id.item3_title);
    titles[3] = itemView.findViewById(R.id.item4_title);

    icons[0] = itemView.findViewById(R.id.item1_icon);
    icons[1] = itemView.findViewById(R.id.item2_icon);
    icons[2] = itemView.findViewById(R.id.item3_icon);
    icons[3] = itemView.findViewById(R.id.item4_icon);

    actions[0] = itemView.findViewById(R.id.item1_action);
    actions[1] = itemView.findViewById(R.id.item2_action);
    actions[2] = itemView.findViewById(R.id.item3_action);
    actions[3] = itemView.findViewById(R.id.item4_action);

    // Each of the four action ids must exist in the layout, since a missing view would leave a
    // null slot here.
    for (View action : actions) {
      action.setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    if (null == listener) return;

    // Stays -1 if the view's id matches none of the four action ids, and the listener is still
    // called with it.
    int position = -1;
    int viewId = v.getId();
    if (viewId == R.id.item1_action) {
      position = 0;
    } else if (viewId == R.id.item2_action) {
      position = 1;
    } else if (viewId == R.id.item3_action) {
      position = 2;
    } else if (viewId == R.id.item4_action) {
      position = 3;
    }

    listener.onActionClick(position, v);
  }

  public void bind(String bgImage, List<BizActivityItem.Item> itemList,
                   OnActionClickListener listener) {
    background.setImageUrl(bgImage);
    int size = itemList.size();
    // Items past the fourth are ignored. With fewer items, the unused slots are cleared and made
    // unclickable.
    for (int i = 0; i < 4; i++) {
      if (i < size) {
        titles[i].setText(itemList.get(i).title);
        icons[i].setImageUrl(itemList.get(i).icon);
        actions[i].setClickable(true);
      } else {
        titles[i].setText(null);
        icons[i].setImageUrl(null);
        actions[i].setClickable(false);
      }
    }
    // Stored last. Until the first bind the listener is null and onClick drops every click.
    this.listener = listener;
  }

  public interface OnActionClickListener {
    void onActionClick(int position, View view);
  }
}
