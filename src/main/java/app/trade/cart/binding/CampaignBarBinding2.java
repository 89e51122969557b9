/*
 * Binds a CampaignBarViewModel to a campaign bar layout made of a root ConstraintLayout, a title
 * text view used as a button, a background image view and a text view with a left drawable.
 * setModel and invalidateAll only mark dirty bits and ask for a rebind. executeBindings later
 * takes and clears those bits under the lock, reads every value from the model in one pass, then
 * pushes them to the views. One BuyMoreClickListener is cached and re-pointed at the current model
 * on each pass, so clicks on the title view reach that model's onClickBuyMore.
 */
package app.trade.cart.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.cart.binding.CartIds;
import app.cart.binding2.ViewBindingUtils;
import app.cart.util.NullCheckUtils;
import app.cart.widget.RemoteDrawableTextView;
import com.alibaba.android.halo.global.trade.cart.impl.ActionButton;
import com.alibaba.android.halo.global.trade.cart.viewModel.CampaignBarViewModel;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class CampaignBarBinding2 extends  CampaignBarBinding {


    /**
     * No included layouts and no id-only views, so mapBindings finds the four views by their
     * binding tags alone.
     */
    public static final  ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final  SparseIntArray sViewsWithIds = null;

    public BuyMoreClickListener mBuyMoreClickListener;

    public final ConstraintLayout mboundView0;

    /**
     * Bit 1 means a new model and bit 2 means invalidateAll; executeBindings acts only when one of
     * them (mask 3) is set. The constructor's invalidateAll replaces the starting -1 with 2.
     */
    public long mDirtyFlags = -1L;

    public CampaignBarBinding2(DataBindingComponent bindings, View root) {
        // Maps 4 views from the layout into an array, then hands it to the array constructor
        // below.
        this( bindings, root, ViewDataBinding.mapBindings(bindings, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean _isSet = true;
        // CartIds.LIMIT is the only variable id this binding accepts; any other id returns false
        // so the caller knows nothing was set.
        if (CartIds.LIMIT == variableId) {
            setModel((CampaignBarViewModel) variable);
        }
        else {
            _isSet = false;
        }
        return _isSet;
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending model bit is dropped; bit 2 alone still passes
            // the mask-3 check, so every view is rebound anyway.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // The super call passes 0 local fields, so no observable field is ever registered and
        // every id returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    public void setModel(CampaignBarViewModel model) {
        // The model is stored before the dirty bit is set, so a pass that sees bit 1 already reads
        // the new model.
        mViewModel = model;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(CartIds.LIMIT);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Copying and clearing under the same lock lets setModel mark new changes while views are
        // being updated; those land in a fresh mDirtyFlags and cause another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        final CampaignBarViewModel campaignBarViewModel = mViewModel;

        // Every value starts at its default, so a null model binds null texts, a disabled title
        // view and a null click listener.
        String textColor = null;
        String text = null;
        String LeftDrawable = null;
        String bgimg = null;
        String contentDesc = null;
        boolean imgCampaignBackground = false;
        ActionButton button = null;
        String textColor_button = null;
        String text_btn = null;
        boolean bool_is = false;
        boolean buttonIsNull = false;
        BuyMoreClickListener buyMoreClickListener = null;

        if ((dirtyFlags & 3L) != 0L) {
            if (campaignBarViewModel != null) {
                button = campaignBarViewModel.getButton();
                textColor = campaignBarViewModel.getTextColor();
                text = campaignBarViewModel.getText();
                LeftDrawable = campaignBarViewModel.getIcon();
                // Reuses one listener across passes instead of allocating a new one on every
                // rebind.
                BuyMoreClickListener buyMoreClickListener1 = mBuyMoreClickListener;
                if (buyMoreClickListener1 == null) {
                    buyMoreClickListener1 = new BuyMoreClickListener();
                    mBuyMoreClickListener = buyMoreClickListener1;
                }
                // withModel returns the listener itself here, since the model is non-null in this
                // branch.
                buyMoreClickListener = buyMoreClickListener1.withModel(campaignBarViewModel);
                bgimg = campaignBarViewModel.getBgImg();
                contentDesc = campaignBarViewModel.getKey();
            }

            if(button!= null){
                textColor_button = button.getTextColor();
                text_btn = button.getText();
                bool_is = button.isEnable();
            }

            buttonIsNull = NullCheckUtils.isNull(button);

            // True for both null and empty strings, so a bar with no background URL hides the
            // image view.
            imgCampaignBackground =  TextUtils.isEmpty(bgimg);


            // The bits from 4 up only record which branch was taken in this local copy; bit 16
            // (button not null) gates the action url lookup below.
            if ((dirtyFlags & 3L) != 0) {
                if (buttonIsNull) {
                    dirtyFlags |= 32L;
                }
                else {
                    dirtyFlags |= 16L;
                }
            }
            if ((dirtyFlags & 3L) != 0) {
                if (imgCampaignBackground) {
                    dirtyFlags |= 128L;
                }
                else {
                    dirtyFlags |= 64L;
                }
            }
        }

        // the action url is only checked when a button is present
        boolean actionUrlBlank = (dirtyFlags & 16L) != 0L
                ? NullCheckUtils.isBlank(button != null ? button.getActionUrl() : null)
                : false;
        // Stays at VISIBLE (0) only when neither mask bit is set, and in that case it is never
        // applied to a view.
        int buttonVisibility = 0;

        if ((dirtyFlags  & 3L) != 0) {
            // the button is shown only when it exists and has an action url
            boolean buttonShown = !(buttonIsNull || actionUrlBlank);

            if ((dirtyFlags & 3L) != 0) {
                if (buttonShown) {
                    dirtyFlags |= 8L;
                }
                else {
                    dirtyFlags |= 4L;
                }
            }
            // For example, a button whose action url is blank gives GONE, so the view is gone even
            // though the button exists.
            buttonVisibility = buttonShown  ? View.VISIBLE : View.GONE;
        }

        int imgCampaignBackgroundIcon = 0;
        int txtCampaignTextColor = 0;

        if ((dirtyFlags & 3L) != 0) {
            // The model key becomes the content description of the title view and, further down,
            // of the root.
            ViewBindingUtils.setContentDescriptionWithId(titleView, contentDesc);
            titleView.setEnabled(bool_is);
            TextViewBindingAdapter.setText(titleView, text_btn);
            titleView.setVisibility(buttonVisibility);
            // The theme colour resource is passed alongside the button's colour string for
            // ViewBindingUtils to use.
            ViewBindingUtils.setTextColor(titleView,
                    textColor_button,
                    ViewDataBinding.getColorFromResource(titleView, R.color.halo_trade_theme_color));

            // view bindings listener
            ViewBindingAdapter.setOnClick(titleView, buyMoreClickListener, bool_is);

            // Example: bgimg "" gives GONE; bgimg holding a URL gives VISIBLE, and that URL is
            // then loaded into the same view.
            imgCampaignBackgroundIcon = imgCampaignBackground ? View.GONE : View.VISIBLE;
            iconView.setVisibility(imgCampaignBackgroundIcon);
            ViewBindingUtils.loadImageUrl(iconView, bgimg);

            ViewBindingUtils.setContentDescriptionWithId(mboundView0, contentDesc);


            TextViewBindingAdapter.setText(includedBinding, text);
            includedBinding.setDrawableLeft(LeftDrawable);
            // The black text colour resource is resolved against includedBinding and passed with
            // the model's colour string.
            txtCampaignTextColor = ViewDataBinding.getColorFromResource(includedBinding,R.color.halo_trade_txt_black);
            ViewBindingUtils.setTextColor(includedBinding, textColor,
                    txtCampaignTextColor);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bits set by setModel after the last
            // executeBindings.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public CampaignBarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatTextView)bindings[3]
                ,(TUrlImageView)bindings[1]
                ,(RemoteDrawableTextView)bindings[2]
        );
        // Clears the tags the layout used for mapping, marks the root as bound, then invalidates
        // so the first pass binds every view.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.includedBinding.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Click adapter holding the current model; withModel returns null for a null model, so no
     * listener is installed, and returns this for any other model.
     */
    public static class BuyMoreClickListener implements View.OnClickListener{
        public CampaignBarViewModel model;

        public BuyMoreClickListener withModel(CampaignBarViewModel campaignBarViewModel) {
            this.model  = campaignBarViewModel;
            return (null== campaignBarViewModel)?null:this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the model stored by the last withModel call.
            model.onClickBuyMore(view);
        }
    }

}
