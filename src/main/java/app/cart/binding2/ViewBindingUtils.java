/*
 * Inflates one data-binding layout per data item into a container and binds each item to the
 * CartIds.LIMIT variable. It also offers small setters that style views from color strings, parsed
 * with a fallback color. bindItem and bindList both funnel into bindListWithCallback. There an
 * optional BindingCallback can act on each binding before the variable is set and again after the
 * root has been added to the container.
 */
package app.cart.binding2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.cart.binding.CartIds;
import app.color.DensityUtils;
import app.cart.util.NullCheckUtils;
import app.color.SafeParser;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewBindingUtils {

    /**
     * Wraps the single item in a one-element list, so the container is cleared and ends up holding
     * exactly one inflated view.
     */
    public static <T> void bindItem(
            ViewGroup parent,
            Context context,
            int layoutId, T t, BindingCallback callback
    ) {
        List<T> list = new ArrayList<>();
        list.add(t);
        bindListWithCallback(parent, context, layoutId, list, callback);
    }

    public static <T> void bindList(
            ViewGroup parent,
            Context context,
            int layoutId, List<T> list
    ) {
        // A plain BindingCallback has empty hooks, so each item is only inflated, bound and added.
        bindListWithCallback(parent, context, layoutId, list, new BindingCallback<>());
    }


    public static <T> void bindListWithCallback(
            ViewGroup parent,
            Context context,
            int layoutId, List<T> list,
            BindingCallback callback
    ) {
        // Clearing first makes repeated calls replace the earlier rows instead of appending to
        // them.
        parent.removeAllViews();

        // A null or empty list hides the container entirely rather than leaving an empty visible
        // area.
        if (NullCheckUtils.isListEmpty(list)) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);

        for (T t : list) {
            // With no root passed, the layout root's layout_ attributes are not turned into
            // LayoutParams, so addView below gives the root the container's default params.
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
            // beforeBind runs while the binding is still detached and before the item is set, so
            // it can prepare the binding first; afterBind then sees the view already inside the
            // container.
            callback.beforeBind(binding, t);
            binding.setVariable(CartIds.LIMIT, t);

            parent.addView(binding.getRoot());

            callback.afterBind(binding, t);
        }
    }

    public static void setViewBackground(View view, String color, int defaultColor) {
        view.setBackgroundColor(SafeParser.parseColor(color, defaultColor));
    }

    public static void setContentDescriptionWithId(View view, String descriptionFrom) {
        String id = "";
        try {
            // If the view has no id, or the id has no resource name, getResourceEntryName throws
            // and the suffix stays empty. For example, "price" with an id named tv_total gives
            // "price|tv_total", and otherwise just "price".
            id = "|" + view.getResources().getResourceEntryName(view.getId());
        } catch (Exception ex) {

        }

        view.setContentDescription(descriptionFrom + id);
    }

    public static void loadImageUrl(TUrlImageView view, String url) {
        // Null or empty URLs are skipped, leaving whatever image the view already shows.
        if (!TextUtils.isEmpty(url)) {
            view.setImageUrl(url);
        }
    }

    public static void setProgressColor(ProgressBar progressBar, String color, int defaultColor) {
        // The bar becomes two layers with 4dp rounded corners: a background in a fixed resource
        // color, and the parsed color wrapped in a ClipDrawable.
        int cInt = SafeParser.parseColor(color, defaultColor);
        GradientDrawable shape = new GradientDrawable();

        shape.setColor(cInt);
        shape.setCornerRadius(DensityUtils.dpToPx(progressBar.getContext(), 4));
        // Clipping horizontally from the left makes the colored layer show only the fraction given
        // by its level, so it grows from the left edge as progress rises.
        ClipDrawable clp = new ClipDrawable(shape, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setColor(ContextCompat.getColor(progressBar.getContext(), R.color.halo_trade_shop_progress_bg));
        bgShape.setCornerRadius(DensityUtils.dpToPx(progressBar.getContext(), 4));

        LayerDrawable newDrawable = new LayerDrawable(new Drawable[]{
                bgShape, clp
        });

        progressBar.setProgressDrawable(newDrawable);
    }


    public static void setTextColor(TextView textView, String color, int defaultColor) {
        textView.setTextColor(SafeParser.parseColor(color, defaultColor));
    }

    public static void setBoldText(TextView textView, boolean isBold) {
        if (isBold) {
            // A null typeface with a style picks the default family in that style, so any custom
            // font already on the view is replaced.
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }


    /**
     * Hooks for bindListWithCallback; each is called once per list item with that item's binding,
     * and both do nothing unless overridden.
     */
    public static class BindingCallback<T> {
        // 渲染完成之后用
        public void afterBind(ViewDataBinding binding, T t) {

        }

        // xml渲染之前用
        public void beforeBind(ViewDataBinding binding, T t) {

        }
    }
}
