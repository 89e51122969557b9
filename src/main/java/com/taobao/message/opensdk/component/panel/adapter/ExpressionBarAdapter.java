/*
 * Fills the horizontal bar of expression tabs, turning each ExpressionBar into one icon cell whose
 * selected state mirrors isSelect(). A bar with no icon URL shows its local drawable, and any
 * other bar is fetched through ImageLoader. The view's tag carries the URL, so a late load for a
 * recycled cell is dropped. Taps on the icon go to the listener set with setBarClickListener,
 * which may be left null.
 */
package com.taobao.message.opensdk.component.panel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.message.opensdk.component.panel.model.ExpressionBar;
import com.taobao.tmoversea.android.R;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageResult;
import java.util.List;

public class ExpressionBarAdapter extends RecyclerView.Adapter<ExpressionBarAdapter.BarViewHolder> {
    /**
     * Held by reference, and positions index straight into it.
     */
    public List<ExpressionBar> expressionBars;
    public Context mContext;
    public OnExpressionBarClick barClickListener;
    public ExpressionBarAdapter(Context context,List<ExpressionBar>list) {
        mContext = context;
        this.expressionBars = list;
    }
    @Override
    public int getItemCount() {
        return expressionBars.size();
    }
    public void setBarClickListener(OnExpressionBarClick listener){
        this.barClickListener = listener;
    }
    /**
     * Only the reference is swapped, so the owner must call a notify method before the bar
     * redraws.
     */
    public void setExpressionBars(List<ExpressionBar> expressionBars) {
        this.expressionBars = expressionBars;
    }

    @Override
    public void onBindViewHolder(final BarViewHolder holder, int position) {
        final ExpressionBar expressionBar = expressionBars.get(position);
        holder.ll_bar_item.setSelected(expressionBar.isSelect());
        // The tag is set before the load starts so the success callback can tell whether this
        // holder still shows the same bar. For a local-icon bar the tag is its empty or null URL,
        // which never equals a remote URL.
        holder.iv_icon.setTag(expressionBar.getIcon());
        if(TextUtils.isEmpty(expressionBar.getIcon())){
            // An empty URL means the bar relies on the resource id from getIconRes().
            holder.iv_icon.setImageDrawable(mContext.getResources().getDrawable(expressionBar.getIconRes()));
        }else {
            ImageRequest request = ImageLoader.instance().load(expressionBar.getIcon());
            request.setFlag(true);
            request.error((R.drawable.expression_error));
            request.setFailListener(new app.image.loader.event.ImageCallback<ErrorEvent>() {
                @Override
                public boolean onHappen(ErrorEvent event) {
                    return false;
                }
            });

            request.setSuccessListener(new app.image.loader.event.ImageCallback<ImageResult>() {
                @Override
                public boolean onHappen(ImageResult event) {
                    // Skips empty and intermediate results, and any result that arrives after the
                    // holder was rebound. If the holder was reused for a bar with a different URL,
                    // the tag no longer equals this bar's icon, so the old image is not painted
                    // over the new one.
                    if (null == event.getDrawable() || event.isIntermediate()
                            || !expressionBar.getIcon().equals(holder.iv_icon.getTag())) {
                        return true;
                    }

                    holder.iv_icon.setVisibility(View.VISIBLE);
                    holder.iv_icon.setImageDrawable(event.getDrawable());
                    return true;
                }
            });

            request.fetch();
        }
        // The listener is set on every bind so the captured expressionBar always matches the
        // current position. barClickListener is read at click time, so a listener set later still
        // applies.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(barClickListener != null){
                    barClickListener.onClicked(expressionBar);
                }
            }
        });

    }

    @Override
    public BarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching so RecyclerView adds the view itself while the parent's
        // layout params still apply.
        View itemView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.exp_toolbar_item, parent, false);

        return new BarViewHolder(itemView);
    }

    /**
     * Looks up the cell's views once per created view, so binding avoids repeated findViewById
     * calls.
     */
    public class BarViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_icon;
        public LinearLayout ll_bar_item;
        public View divider;
        public BarViewHolder(View itemView) {
            super(itemView);
            ll_bar_item = (LinearLayout) itemView.findViewById(R.id.ll_bar_item);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            divider = itemView.findViewById(R.id.v_spit);
            // This placeholder listener is replaced in onBindViewHolder for every bar.
            iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }
    /**
     * The callback receives the tapped bar itself rather than its position.
     */
    public interface OnExpressionBarClick {
        void onClicked(ExpressionBar expressionBar);
    }
}
