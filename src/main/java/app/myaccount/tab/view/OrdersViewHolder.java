/*
 * Displays an orders card in a RecyclerView: a title, an optional action link, six module slots
 * that each have a title and an icon, and count badges on the first four slots. FACTORY inflates
 * the layout and builds the holder. The holder's constructor looks up every view once and sends
 * clicks on the action link and on the six slots to one ActionListener. bind fills the views from
 * the module list and then stores the listener, so clicks reach whichever caller bound the holder
 * last; before any bind, clicks are ignored.
 */
package app.myaccount.tab.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.myaccount.tab.vo.OrdersItem;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.log.Logger;
import app.recycler.multitype.ViewHolderFactory2;

import java.util.List;

public class OrdersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public static final ViewHolderFactory2<OrdersViewHolder> FACTORY = new ViewHolderFactory2<OrdersViewHolder>() {
        @Override
        public View createView(ViewGroup parent) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_myaccount_orders, parent, false);
        }

        @Override
        public OrdersViewHolder createHolder(View v) {
            return new OrdersViewHolder(v);
        }
    };

    public final TextView title;
    public final TextView actionView;
    /**
     * The slot arrays are indexed 0–5 in layout order, and bind and onClick use the same index.
     */
    public final TextView[] itemTitles = new TextView[6];
    public final TUrlImageView[] itemIcons = new TUrlImageView[6];
    public final View[] itemActions = new View[6];
    /**
     * Only the first four slots have badges, so this array is shorter than the others.
     */
    public final TextView[] itemBadges = new TextView[4];

    /**
     * Stays null until bind runs; while it is null, both click paths return without doing
     * anything.
     */
    public ActionListener listener;

    public OrdersViewHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.title);
        actionView = itemView.findViewById(R.id.action);
        actionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionClick();
            }
        });

        itemTitles[0] = itemView.findViewById(R.id.item1_title);
        itemTitles[1] = itemView.findViewById(R.id.item2_title);
        itemTitles[2] = itemView.findViewById(R.id.item3_title);
        itemTitles[3] = itemView.findViewById(R.id.item4_title);
        itemTitles[4] = itemView.findViewById(R.id.item5_title);
        itemTitles[5] = itemView.findViewById(R.id.item6_title);

        itemIcons[0] = itemView.findViewById(R.id.item1_icon);
        itemIcons[1] = itemView.findViewById(R.id.item2_icon);
        itemIcons[2] = itemView.findViewById(R.id.item3_icon);
        itemIcons[3] = itemView.findViewById(R.id.item4_icon);
        itemIcons[4] = itemView.findViewById(R.id.item5_icon);
        itemIcons[5] = itemView.findViewById(R.id.item6_icon);

        itemActions[0] = itemView.findViewById(R.id.item1_action);
        itemActions[1] = itemView.findViewById(R.id.item2_action);
        itemActions[2] = itemView.findViewById(R.id.item3_action);
        itemActions[3] = itemView.findViewById(R.id.item4_action);
        itemActions[4] = itemView.findViewById(R.id.item5_action);
        itemActions[5] = itemView.findViewById(R.id.item6_action);

        itemBadges[0] = itemView.findViewById(R.id.item1_badge);
        itemBadges[1] = itemView.findViewById(R.id.item2_badge);
        itemBadges[2] = itemView.findViewById(R.id.item3_badge);
        itemBadges[3] = itemView.findViewById(R.id.item4_badge);

        // One listener is shared by all six slots; onClick tells them apart by view id.
        for (View ia : itemActions) {
            ia.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Stays -1 for an id that matches none of the six slots, and the listener still receives
        // it. For example, a tap on item3_action reports index 2 along with the tapped view.
        int itemIndex = -1;
        int i = v.getId();
        if (i == R.id.item1_action) {
            itemIndex = 0;
        } else if (i == R.id.item2_action) {
            itemIndex = 1;
        } else if (i == R.id.item3_action) {
            itemIndex = 2;
        } else if (i == R.id.item4_action) {
            itemIndex = 3;
        } else if (i == R.id.item5_action) {
            itemIndex = 4;
        } else if (i == R.id.item6_action) {
            itemIndex = 5;
        }
        listener.onItemActionClick(itemIndex, v);
    }

    /**
     * Any failure, such as a malformed color string, is logged, and the action text keeps its
     * previous color.
     */
    public final void setActionColor(OrdersItem.Action action) {
        try {
            int color = Color.parseColor(action.color);
            actionView.setTextColor(color);
        } catch (Exception e) {
            Logger.error( "MyAccount", "OrdersViewHolder", "Failed to setActionColor", e);
        }
    }

    /**
     * items must be non-null because its size is read directly, and entries past the sixth are
     * ignored. The action link is updated only when ac is non-null; otherwise it keeps its current
     * text and color.
     */
    public void bind(String titleText, OrdersItem.Action ac, List<OrdersItem.Module> items, ActionListener listener) {
        title.setText(titleText);

        if (ac != null) {
            actionView.setText(ac.title);
            setActionColor(ac);
        }

        int size = items.size();
        // Fills the first min(size, 6) slots. With 3 modules, slots 0–2 are set and slots 3–5
        // are cleared.
        for (int i = 0; i < 6; ++i) {
            itemTitles[i].setText(i < size ? items.get(i).title : null);
            itemIcons[i].setImageUrl(i < size ? items.get(i).icon : null);
        }

        for (int i = 0; i < 4; ++i) {
            String badge = i < size ? items.get(i).value : null;
            // A badge shows only a non-empty value other than "0". INVISIBLE keeps the badge's
            // space, so the slot layout does not shift. With two modules valued "5" and "0", badge
            // 0 shows 5 and badges 1–3 are hidden.
            if (TextUtils.isEmpty(badge) || TextUtils.equals("0", badge)) {
                itemBadges[i].setVisibility(View.INVISIBLE);
            } else {
                itemBadges[i].setVisibility(View.VISIBLE);
                itemBadges[i].setText(badge);
            }
        }

        this.listener = listener;
    }

    public interface ActionListener {

        void onActionClick();

        void onItemActionClick(int index, View view);

    }

}
