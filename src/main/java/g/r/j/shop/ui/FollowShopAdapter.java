/*
 * Drives a RecyclerView of followed shops followed by recommended shops, flattened into one mixed
 * rows list. The first rows are a "noLogin" marker when logged out, the followed shops when logged
 * in and there are some, or a "noFollow" marker otherwise. When recommendations exist, a title row
 * and the recommended shops come next. getItemViewType maps each row's class or marker string to a
 * view type, and onCreateViewHolder turns that type into the matching holder. bindData and
 * onItemRemoved change the backing lists, then refreshRows rebuilds rows and redraws everything.
 */
package g.r.j.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.global.shop.data.FollowShopItem;
import com.taobao.global.shop.data.RecommendShopItem;
import com.taobao.global.shop.utils.LoginHelper;
import com.taobao.tmoversea.android.R;

import shop.follow.view.FollowedStoreViewHolder;
import shop.follow.view.LoginViewHolder;
import shop.follow.view.EmptyViewHolder2;
import shop.follow.view.RecommendTitleViewHolder;
import shop.follow.view.RecommendedStoreViewHolder;
import shop.follow.view.ShopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FollowShopAdapter extends RecyclerView.Adapter<ShopViewHolder> implements FollowedStoreViewHolder.PositionListener, ShopViewHolder.Callback2 {
    /**
     * Both backing lists are final and only cleared or added to; rows is rebuilt from them and is
     * the only list the RecyclerView reads.
     */
    public final ArrayList<RecommendShopItem> recommendItems = new ArrayList<>();
    public final ArrayList<FollowShopItem> followedItems = new ArrayList<>();
    public Context context;
    public boolean loggedIn;
    public List<Object> rows = new ArrayList<>();
    public String title;
    public LoginHelper loginHelper;

    public FollowShopAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onItemRemoved(int position) {
        // A followed shop's position in rows equals its index in followedItems because followed
        // shops sit at the start of rows when logged in. Out-of-range positions are ignored, but
        // rows are still rebuilt.
        if (position >= 0 && followedItems.size() > position) {
            followedItems.remove(position);
        }
        refreshRows();
    }

    public final Object getItem(int position) {
        if (rows == null) { return null; }
        // Throws IndexOutOfBoundsException for a position outside rows; only a null rows list is
        // guarded.
        return rows.get(position);
    }

    public final List<Object> buildRows() {
        List<Object> rows = new ArrayList<>();

        // When logged out, the single "noLogin" row replaces the followed shops even if
        // followedItems still holds some.
        if (!loggedIn) {
            rows.add("noLogin");
        } else {
            if (!followedItems.isEmpty()) {
                rows.addAll(followedItems);
            } else {
                rows.add("noFollow");
            }
        }

        // The title row is added only alongside recommendations; for example, logged in with 2
        // follows and 3 recommendations gives 2 + 1 + 3 = 6 rows.
        if (!recommendItems.isEmpty()) {
            // A null title is not a String, so getItemViewType returns 1 for it, the default
            // holder is used, and onBindViewHolder skips binding it.
            rows.add(title);
            rows.addAll(recommendItems);
        }

        return rows;
    }


    @Override
    public void onBindViewHolder(ShopViewHolder holder, int position) {
        Object item = rows.get(position);

        // Skips binding for a null row, such as a null title, leaving the holder as created.
        if (item != null && holder != null) {
            holder.bind(context, item, position);
        }
    }

    @Override
    public int getItemCount() {
        return rows != null ? rows.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof FollowShopItem) {
            return 2;
        } else if (item instanceof String) {
            switch ((String) item) {
                case "noFollow":
                    return 5;
                case "noLogin":
                    return 6;
                // Any String other than the two markers is the recommendation title row.
                default:
                    return 4;
            }
        } else if (item instanceof RecommendShopItem) {
            return 3;
        }
        return 1;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                return new FollowedStoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_shop_followed_store_item, parent, false), this, this);
            case 3:
                return new RecommendedStoreViewHolder(LayoutInflater.from(context).inflate(R.layout.view_shop_recommend_item, parent, false), context, this, loginHelper);
            case 4:
                return new RecommendTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.view_shop_recommend_title, parent, false));
            case 5:
                return new EmptyViewHolder2(LayoutInflater.from(context).inflate(R.layout.view_shop_no_follow, parent, false));
            case 6:
                return new LoginViewHolder(LayoutInflater.from(context).inflate(R.layout.view_shop_no_login, parent, false));
            // Covers type 1, the fallback for rows of unknown class or null.
            default:
                return new EmptyViewHolder2(LayoutInflater.from(context).inflate(R.layout.view_shop_no_follow, parent, false));
        }
    }


    /**
     * Recommendations replace the ones held before, while followed shops are added to the ones
     * already held; null or empty input leaves each list as the clearing or existing state left
     * it.
     */
    public void bindData(String title, ArrayList<RecommendShopItem> recommendItems, ArrayList<FollowShopItem> followItems, boolean loggedIn) {
        this.title = title;

        this.recommendItems.clear();
        if (recommendItems != null && recommendItems.size() != 0) {
            this.recommendItems.addAll(recommendItems);
        }

        if (followItems != null && followItems.size() != 0) {
            this.followedItems.addAll(followItems);
        }
        this.loggedIn = loggedIn;
        refreshRows();
        // loginHelper is assigned after rows are rebuilt. Recommendation holders get whatever
        // loginHelper holds at the moment onCreateViewHolder runs.
        loginHelper = new LoginHelper(context);
    }


    public void refreshRows() {
        // Swaps in a fresh list rather than editing rows in place, then redraws every row, since
        // no change positions are computed.
        rows = buildRows();
        notifyDataSetChanged();
    }
}
