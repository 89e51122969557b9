/*
 * Shows the delivery options in a RecyclerView, one inflated row per option, and marks the
 * selected one with its own background, check glyph and colors. The listener and view model are
 * copied into each view holder when it is created. They must therefore be set through the setters
 * before the list is first laid out, and later changes reach only holders created afterwards. A
 * tap on a row reports that row's option and view to the listener.
 */
package app.delivery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.global.trade.buy.viewmodel.DeliveryOptionViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.tmoversea.android.R;

import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;
import trade.buy.TradeBuySDK;

/**
 * 物流选项的RecyclerView.Adapter。
 * Delivery选项的RecyclerView.Adapter
 */
public class DeliveryOptionAdapter extends RecyclerView.Adapter<DeliveryOptionAdapter.DeliveryOptionViewHolder> {
    /**
     * Read by position for binding and counting; the adapter keeps the list it was given, not a
     * copy.
     */
    public List<DeliveryOptionViewModel.DeliveryOption> options;
    public DeliveryOptionViewModel viewModel;
    public OnOptionClickListener listener;
    public TradeBuySDK presenter;

    public DeliveryOptionAdapter(List<DeliveryOptionViewModel.DeliveryOption> options) {
        this.options = options;
    }

    @NonNull
    @Override
    public DeliveryOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.halo_buy_delivery_option_item,
                null, false);
        // Captures the current listener and viewModel, which the holder keeps for its whole life.
        DeliveryOptionViewHolder viewHolder = new DeliveryOptionViewHolder(rootView, listener, viewModel, presenter);
        // Views are looked up once here, so bind only has to set their contents.
        viewHolder.findViews(rootView, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DeliveryOptionViewHolder holder, int position) {
        DeliveryOptionViewModel.DeliveryOption option = options.get(position);
        // Passes the adapter position, which setItemDescription appends to the view model key.
        holder.bind(option, position);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void setListener(OnOptionClickListener listener) {
        this.listener = listener;
    }

    public void setViewModel(DeliveryOptionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public void setPresenter(TradeBuySDK presenter) {
        this.presenter = presenter;
    }

    public interface OnOptionClickListener {
        void onOptionClick(DeliveryOptionViewModel.DeliveryOption option, View optionView);
    }

    public static class DeliveryOptionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows a check or uncheck glyph as text taken from string resources, colored by
         * selection.
         */
        public IconFontTextView checkBox;
        public TextView priceView;
        public TextView nameView;
        public TextView reachTimeView;
        public LinearLayout splitter;
        public OnOptionClickListener listener;
        public ViewGroup rootView;
        public DeliveryOptionViewModel viewModel;

        public DeliveryOptionViewHolder(ViewGroup rootView, OnOptionClickListener listener,
                DeliveryOptionViewModel viewModel, TradeBuySDK presenter) {
            super(rootView);
            this.rootView = rootView;
            this.listener = listener;
            this.viewModel = viewModel;
        }

        public void bind(DeliveryOptionViewModel.DeliveryOption option, int position) {
            Context context = SkinCompatManager.getInstance().getContext();
            // Both branches set the background, glyph, glyph color and splitter color, so no style
            // from a previous option survives when a row is recycled.
            if (option.selected) {
                rootView.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.halo_buy_delivery_item_selected));
                checkBox.setText(context.getString(R.string.check_box));
                checkBox.setTextColor(SkinCompatResources.getInstance().getColor(R.color.halo_buy_theme_color));
                splitter.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.halo_buy_theme_color));
            } else {
                rootView.setBackground(SkinCompatResources.getInstance().getDrawable(R.drawable.halo_buy_delivery_item_unselected));
                checkBox.setText(context.getString(R.string.checkbox_uncheck));
                checkBox.setTextColor(SkinCompatResources.getInstance().getColor(R.color.halo_buy_checkbox_unchecked_color));
                splitter.setBackgroundColor(SkinCompatResources.getInstance().getColor(R.color.halo_trade_bg_light_gray));
            }
            priceView.setText(option.price);
            nameView.setText(option.name);
            reachTimeView.setText(option.reachTime);
            // A new click listener is set on every bind so that it captures the option now shown;
            // with a null listener, taps do nothing.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionClick(option, rootView);
                    }
                }
            });
            setItemDescription(position);
        }

        public void findViews(ViewGroup rootView, int position) {
            Context context = rootView.getContext();
            // All five views must exist in the row layout, since bind uses them without null
            // checks.
            checkBox = rootView.findViewById(R.id.checkbox);
            priceView = rootView.findViewById(R.id.price);
            nameView = rootView.findViewById(R.id.name);
            reachTimeView = rootView.findViewById(R.id.reach_time);
            splitter = rootView.findViewById(R.id.delivery_spliter);

        }

        public final void setItemDescription(int position) {
            String description = viewModel.getKey();
            // With key k and position 2 the content description is k2, which gives each row a
            // distinct description based on its position.
            rootView.setContentDescription(description + position);
        }
    }
}
