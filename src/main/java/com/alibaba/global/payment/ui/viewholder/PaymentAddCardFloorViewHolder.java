/*
 * Renders the add-card floor of the payment page and keeps its inputs in step with a
 * TwPaymentAddCardViewModel. onBindViewModel hides the item when there is no AddCardData.
 * Otherwise it has the view model observe its fields with the context as lifecycle owner, then
 * calls renderCardData, which fills in hints, brand icons and expiry limits, binds each input
 * layout to its LiveData, re-registers observers and focuses the field recorded in the cached card
 * data. The save-card switch works both ways: saveCardListener writes its state into
 * getSaveCardVisibleState, saveCardStateObserver writes that LiveData back to the switch, and
 * unchecking opens a SaveCardDialog whose cancel re-checks the switch. The static factories build
 * the view model from a page component and the holder from the payment_add_card layout.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.cache.CreditCardLocalCachedData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.AddCardData;
import com.alibaba.global.payment.sdk.viewmodel.pojo.CardBrandItem;
import com.alibaba.global.payment.ui.pojo.CardExpiryDateValidationData;
import com.alibaba.global.payment.ui.widgets.CardCvvLayout;
import com.alibaba.global.payment.ui.widgets.CardDateLayout;
import com.alibaba.global.payment.ui.widgets.CardHolderNameLayout;
import com.alibaba.global.payment.ui.widgets.CardNumberLayout;
import com.alibaba.global.util.TrackParams;
import com.google.android.flexbox.FlexboxLayout;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import payment.core.PageInfo2;
import payment.core.PaymentEnvironment;

import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

import payment.ui.dialog.SaveCardDialog;
import app.track2.TrackingFacade;

import app.util2.DisplayUtil2;
import app.util.misc.DoneActionListener;

import app.params.ComponentParams;
import ultron.floor.delegate.FloorViewHolderFactory;
import com.alibaba.global.payment.ui.viewmodel.TwPaymentAddCardViewModel;

import java.util.HashMap;
import java.util.List;

public class PaymentAddCardFloorViewHolder extends PaymentFloorViewHolder<TwPaymentAddCardViewModel> {

    public TextView saveCardTitleView;
    public TextView saveCardSubtitleView;
    public TextView promotionTitleView;
    public FlexboxLayout brandContainer;
    public CardNumberLayout cardNumberLayout;
    public CardHolderNameLayout cardHolderLayout;
    public CardDateLayout cardDateLayout;
    public CardCvvLayout cardCvvLayout;
    public SwitchCompat saveCardSwitch;
    public View saveCardContainer;
    /**
     * Created on the first uncheck that has saveCardInfo, then reused, so it keeps the
     * saveCardInfo from that first moment. It stays null when the context is not an Activity.
     */
    public SaveCardDialog saveCardHelper;

    public PaymentAddCardFloorViewHolder(View itemView) {
        super(itemView);
        promotionTitleView = itemView.findViewById(R.id.tv_title_promotion);
        brandContainer = itemView.findViewById(R.id.fl_support_brand);
        cardNumberLayout = itemView.findViewById(R.id.cnl_card_number);
        cardHolderLayout = itemView.findViewById(R.id.chnl_card_holder);
        cardDateLayout = itemView.findViewById(R.id.chnl_card_date);
        cardCvvLayout = itemView.findViewById(R.id.ccl_cardcvv);
        // The CVV keyboard gets a done action, which DoneActionListener handles.
        cardCvvLayout.setImeIsDone(true);
        cardCvvLayout.setDoneClickEventListener(new DoneActionListener());
        saveCardContainer = itemView.findViewById(R.id.rl_save_card);
        saveCardTitleView = itemView.findViewById(R.id.tv_save_card_title);
        saveCardSubtitleView = itemView.findViewById(R.id.tv_save_card_sub_title);
        saveCardSwitch = itemView.findViewById(R.id.switch_need_bind_card);
    }

    public final void renderCardData() {
        // Precondition: viewModel and its AddCardData are non-null. onBindViewModel checks this
        // before calling here.
        AddCardData data = viewModel.getAddCardData();
        // promotion tip ui
        if (!TextUtils.isEmpty(viewModel.getPromotionText())) {
            promotionTitleView.setVisibility(View.VISIBLE);
            promotionTitleView.setText(data.extMap.get("promotionText"));
        } else {
            promotionTitleView.setVisibility(View.GONE);
        }
        // support cardBrand
        List<CardBrandItem> cardBrandItems = data.cardBrandItemList;
        if (cardBrandItems != null && !cardBrandItems.isEmpty()) {
            brandContainer.setVisibility(View.VISIBLE);
            // Old icons are removed first so that a rebind does not add them twice.
            brandContainer.removeAllViews();
            for (int i = 0; i < data.cardBrandItemList.size(); i++) {
                CardBrandItem item = data.cardBrandItemList.get(i);
                // Null items and items without an icon URL are skipped.
                if (item == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(item.icon)) {
                    TUrlImageView imageView = new TUrlImageView(getContext());
                    imageView.setImageUrl(item.icon);
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Each icon sits in a 36dp square box, with 10dp of right padding as spacing.
                    // The dp values are converted to pixels for the current display.
                    imageView.setPadding(0, 0, DisplayUtil2.dpToPx(getContext(), 10.0F), 0);
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(DisplayUtil2.dpToPx(getContext(), 36.0F), DisplayUtil2.dpToPx(getContext(), 36.0F));
                    brandContainer.addView(imageView, params);
                }
            }
        } else {
            brandContainer.setVisibility(View.GONE);
            brandContainer.removeAllViews();
        }
        cardNumberLayout.setCardNumberInputHint(data.cardNoHint);
        cardNumberLayout.setSupportCardBrandList(data.cardBrandItemList);
        cardHolderLayout.setInputHint(data.cardHolderHint);
        // Carries the server-side current month, current year and year limit. These are the fields
        // UltronCreditCardValidationUtil.validateExpiryDate reads in place of the device clock and
        // as an upper bound. Empty strings leave the device date in use.
        CardExpiryDateValidationData validationData = new CardExpiryDateValidationData();
        validationData.currentMonth = data.currentMonth;
        validationData.currentYear = data.currentYear;
        validationData.limitYear = data.limitYear;
        cardDateLayout.setCardExpiryDateValidationData(validationData);
        cardDateLayout.setInputHint(data.expireDateHint);
        cardCvvLayout.setInputHint(data.cvvHint);
        // save card
        if (viewModel.isSaveCardVisible()) {
            saveCardContainer.setVisibility(View.VISIBLE);
            saveCardSwitch.setOnCheckedChangeListener(null);
            saveCardSwitch.setChecked(data.saveCard);
            // The listener is detached before setChecked and attached after it, so applying the
            // server state fires no tracking or dialog on any render.
            saveCardSwitch.setOnCheckedChangeListener(saveCardListener);
            saveCardTitleView.setText(data.saveCardTip);
            saveCardSubtitleView.setText(data.saveCardSubtitle);
        } else {
            saveCardContainer.setVisibility(View.GONE);
        }
        // common element
        cardNumberLayout.bindData(viewModel.getCardNo(), viewModel.getCardBrand(), viewModel.getCardNoError(), viewModel.getCardNoFocus());
        cardHolderLayout.bindData(viewModel.getCardHolderName(), viewModel.getCardHolderNameError(), viewModel.getCardHolderNameFocus());
        cardDateLayout.bindLiveData(viewModel.getExpireDate(), viewModel.getExpireDateError(), viewModel.getExpireDateFocus());
        cardCvvLayout.bindLiveData(viewModel.getCvv2(), viewModel.getCvv2Error(), viewModel.getCardBrand(), viewModel.getCvv2Focus());

        // Removing before observing keeps repeated binds from stacking duplicate observers on the
        // same LiveData.
        removeSaveCardObserver();
        observeSaveCardState();
        CreditCardLocalCachedData localCachedData = viewModel.getCachedCardData();
        // A missing cache or focus key falls back to NO, which focuses the card number. Any key
        // not listed below does the same.
        CreditCardLocalCachedData.CardFocusKey key = (localCachedData != null && localCachedData.cardFocusKey != null) ? localCachedData.cardFocusKey : CreditCardLocalCachedData.CardFocusKey.NO;
        if (key == CreditCardLocalCachedData.CardFocusKey.NO) {
            cardNumberLayout.focusInput();
        } else if (key == CreditCardLocalCachedData.CardFocusKey.NAME) {
            cardHolderLayout.focusInput();
        } else if (key == CreditCardLocalCachedData.CardFocusKey.EXPIRE_DATE) {
            cardDateLayout.focusInput();
        } else if (key == CreditCardLocalCachedData.CardFocusKey.CVV) {
            cardCvvLayout.focusInput();
        } else {
            cardNumberLayout.focusInput();
        }
    }

    /**
     * Observers are registered only when the context is a AppCompatActivity, because it is passed as the owner
     * to LiveData.observe.
     */
    public final boolean isLifecycleOwner() {
        return this.context instanceof AppCompatActivity;
    }

    public final void observeSaveCardState() {
        // Both observe and remove return early unless the context is an AppCompatActivity, so
        // observers exist only in that case.
        if (!isLifecycleOwner()) return;
        cardNumberLayout.observeLiveData();
        cardHolderLayout.observeLiveData();
        cardDateLayout.observeLiveData();
        cardCvvLayout.observeLiveData();
        LiveData data = viewModel.getSaveCardVisibleState();
        if (data != null && isLifecycleOwner()) {
            // The activity is the owner, so LiveData drops this observer automatically when the
            // activity is destroyed.
            data.observe((AppCompatActivity) getContext(), saveCardStateObserver);
        }
    }

    public final void removeSaveCardObserver() {
        if (!isLifecycleOwner()) return;
        cardNumberLayout.removeObservers();
        cardHolderLayout.removeObservers();
        cardDateLayout.unbindLiveData();
        cardCvvLayout.unbindLiveData();
        LiveData data = viewModel.getSaveCardVisibleState();
        if (data != null && isLifecycleOwner()) {
            data.removeObserver(saveCardStateObserver);
        }
    }

    /**
     * viewModel save card state changed, observer
     */
    public Observer<Boolean> saveCardStateObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean aBoolean) {
            // null counts as unchecked. When the value differs from the switch, setChecked fires
            // saveCardListener, which writes the same value back. The second setChecked sees no
            // change and fires nothing, so the loop stops. A change pushed through the LiveData
            // therefore also sends the tracking event and, for false, opens the dialog just as a
            // tap would.
            if (aBoolean != null && aBoolean) {
                saveCardSwitch.setChecked(true);
            } else {
                saveCardSwitch.setChecked(false);
            }
        }
    };

    /**
     * onCheckedChanged listener for save card
     */
    public CompoundButton.OnCheckedChangeListener saveCardListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Every change that reaches the listener is tracked, including changes made in code by
            // the observer or by the dialog's cancel.
            TrackParams tracker = new TrackParams();
            tracker.put("saveCard", String.valueOf(isChecked));
            TrackingFacade.getInstance().trackEvent("PrePayment", "PaymentActionOnSaveCard", tracker);
            if (viewModel != null) {
                // Writes the new state into the view model. LiveData.setValue must run on the main
                // thread.
                viewModel.getSaveCardVisibleState().setValue(isChecked);
            }
            // Only unchecking goes on to the dialog and the second tracking event.
            if (isChecked) {
                return;
            }
            // Without saveCardInfo there is nothing to show in the dialog, so the switch simply
            // stays unchecked.
            if (viewModel == null || viewModel.getAddCardData() == null || viewModel.getAddCardData().saveCardInfo == null) {
                return;
            }
            if (saveCardHelper == null) {
                if (getContext() instanceof Activity) {
                    saveCardHelper = new SaveCardDialog((Activity) getContext(), viewModel.getAddCardData().saveCardInfo);
                    saveCardHelper.setListener(cardActionCallback);
                }
            }
            if (saveCardHelper != null) {
                saveCardHelper.show();
            }
            // tracker it
            String pageName = "", eventName = "";
            HashMap<String, String> params = null;
            // The second event is sent only when both the page name from the engine and the event
            // name from the "saveCard" collect rule are non-empty. Its params are copied from the
            // rule.
            PaymentEnvironment env = viewModel.getEngine();
            PageInfo2 pageInfo;
            if (env != null && (pageInfo = env.getPageInfo()) != null) {
                pageName = pageInfo.getPageName();
            }
            ComponentParams componentParams = viewModel.getCollectRule("saveCard");
            if (componentParams != null) {
                params = componentParams.getParams();
                eventName = componentParams.getName();
            }
            if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(eventName)) {
                TrackParams trackParams = new TrackParams();
                if (params != null) {
                    trackParams.putAll(params);
                }
                TrackingFacade.getInstance().trackEvent(pageName, eventName, trackParams);
            }
        }
    };

    /**
     * tip dialog call back
     */
    public SaveCardDialog.SaveCardCallback cardActionCallback = new SaveCardDialog.SaveCardCallback() {
        @Override
        public void onConfirm() {

        }

        // Cancelling re-checks the switch. That change passes through saveCardListener, which
        // tracks it and sets the view model state back to true.
        @Override
        public void onCancel2() {
            // reselect
            saveCardSwitch.setChecked(true);
        }
    };

    @Override
    public void onBindViewModel(TwPaymentAddCardViewModel viewModel) {
        // The null check is on the argument, while the rest of the method reads the viewModel
        // field.
        if (viewModel == null) {
            return;
        }
        // Without AddCardData the whole floor is hidden, and nothing is rendered or observed.
        if (this.viewModel.getAddCardData() == null) {
            itemView.setVisibility(View.GONE);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        // The context must also be an LifecycleOwner, or this cast throws ClassCastException.
        this.viewModel.observeFields((LifecycleOwner) getContext());
        renderCardData();
    }

    public static final ViewHolderFactory2 VIEW_HOLDER_CREATOR = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            // attachToRoot is false, so the parent only supplies layout params and the view is not
            // added to it here.
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            int resId = R.layout.payment_add_card;
            View itemView = layoutInflater.inflate(resId, parent, false);
            return new PaymentAddCardFloorViewHolder(itemView);
        }
    };

    public static final ComponentFactory COMPONENT_FACTORY = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent component) {
            // Builds the view model this holder binds, from the page component.
            return new TwPaymentAddCardViewModel(component);
        }
    };

    public static class HolderFactory implements FloorViewHolderFactory<PaymentAddCardFloorViewHolder> {

        @Override
        public PaymentAddCardFloorViewHolder createViewHolder(ViewGroup parent) {
            // The cast holds because VIEW_HOLDER_CREATOR always returns a
            // PaymentAddCardFloorViewHolder.
            return (PaymentAddCardFloorViewHolder) VIEW_HOLDER_CREATOR.createViewHolder(parent);
        }
    }

}
