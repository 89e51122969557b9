/*
 * Binds a new-card entry form. It fills a promotion title, a row of accepted card-brand icons, the
 * number, holder, expiry and CVV inputs, and a save-card switch. onViewCreated looks up every
 * widget from itemView and sets the CVV field's IME action to done. onBindViewModel then fills
 * these widgets from the model, so it depends on that lookup having run. The brand list is used
 * twice: once to draw icons and once, converted to CardBrandItem objects, to feed the card-number
 * input.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.global.payment.sdk.entity.PaymentCardBrandItem;
import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.pojo.CardBrandItem;
import com.alibaba.global.payment.ui.pojo.CardExpiryDateValidationData;
import com.alibaba.global.payment.ui.widgets.CardCvvLayout;
import com.alibaba.global.payment.ui.widgets.CardDateLayout;
import com.alibaba.global.payment.ui.widgets.CardHolderNameLayout;
import com.alibaba.global.payment.ui.widgets.CardNumberLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.color.DensityUtils;
import app.util.misc.DoneActionListener;
import app.floor.model2.CardFormFloor;

import java.util.ArrayList;
import java.util.List;

public class PaymentNewAddCardFloorViewHolder extends PaymentFloorViewHolder<CardFormFloor> {

    public CardNumberLayout cardNumberLayout;
    public CardHolderNameLayout cardHolderLayout;
    public CardDateLayout cardDateLayout;
    public CardCvvLayout cardCvvLayout;
    public FlexboxLayout brandContainer;
    public TextView promotionTitleView;
    public View saveCardContainer;
    public TextView saveCardTitleView;
    public TextView saveCardSubtitleView;
    public SwitchCompat bindSwitch;


    /**
     * Attached only while the switch is enabled. The bind detaches it before calling setChecked,
     * so a programmatic change to the checked state does not reach it.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    };


    public PaymentNewAddCardFloorViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBindViewModel(CardFormFloor data) {
        // The promotion line is hidden when its text is null or empty.
        if (!TextUtils.isEmpty(viewModel.getPromotionTitle())) {
            promotionTitleView.setVisibility(View.VISIBLE);
            promotionTitleView.setText(viewModel.getPromotionTitle());
        } else {
            promotionTitleView.setVisibility(View.GONE);
        }
        // A null or empty brand list hides the container and clears any icons left from an earlier
        // bind.
        if (viewModel.getCardBrandList() == null || viewModel.getCardBrandList().isEmpty()) {
            brandContainer.setVisibility(View.GONE);
            brandContainer.removeAllViews();
        } else {
            brandContainer.setVisibility(View.VISIBLE);
            // Clearing before adding keeps a reused holder from stacking icons from its previous
            // bind.
            brandContainer.removeAllViews();
            for (int i = 0; i < viewModel.getCardBrandList().size(); i++) {
                PaymentCardBrandItem brandItem = viewModel.getCardBrandList().get(i);
                // Entries that are null or have no icon URL get no icon here, although a non-null
                // entry without an icon is still passed to the card-number input below.
                if (brandItem == null || TextUtils.isEmpty(brandItem.getIconUrl())) {
                    continue;
                }
                TUrlImageView imageView = new TUrlImageView(getContext());
                imageView.setImageUrl(brandItem.getIconUrl());
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Each icon gets a square box of dpToPx(46) with a right padding of dpToPx(10), so
                // the gap between icons comes from the padding. FIT_CENTER scales the image into
                // the space that remains.
                imageView.setPadding(0, 0, DensityUtils.dpToPx(getContext(), 10.0F), 0);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(DensityUtils.dpToPx(getContext(), 46.0F), DensityUtils.dpToPx(getContext(), 46.0F));
                brandContainer.addView(imageView, layoutParams);

            }
        }
        cardNumberLayout.setCardNumberInputHint(viewModel.getCardNoHint());
        // Converts the brand entries, skipping only null ones. For example, [A with icon, null, B
        // without icon] shows one icon but passes two brands, A and B.
        List<PaymentCardBrandItem> cardBrandItemList = viewModel.getCardBrandList();
        List<CardBrandItem> cardBrandList = new ArrayList<>();
        if (cardBrandItemList != null) {
            for (int i = 0; i < cardBrandItemList.size(); i++) {
                PaymentCardBrandItem brandItem = cardBrandItemList.get(i);
                if (brandItem != null) {
                    CardBrandItem cardBrand = new CardBrandItem();
                    cardBrand.icon = brandItem.getIconUrl();
                    cardBrand.name = brandItem.getName();
                    cardBrandList.add(cardBrand);
                }
            }
        }
        cardNumberLayout.setSupportCardBrandList(cardBrandList);
        cardHolderLayout.setInputHint(viewModel.getCardHolderHint());
        // Bundles the model's current month, current year and limit year for the expiry input's
        // validation.
        CardExpiryDateValidationData cardExpiryDateValidationData = new CardExpiryDateValidationData();
        cardExpiryDateValidationData.currentMonth = viewModel.getCurrentMonth();
        cardExpiryDateValidationData.currentYear = viewModel.getCurrentYear();
        cardExpiryDateValidationData.limitYear = viewModel.getLimitYear();
        cardDateLayout.setCardExpiryDateValidationData(cardExpiryDateValidationData);
        cardDateLayout.setInputHint(viewModel.getExpireDateHint());
        cardCvvLayout.setInputHint(viewModel.getCvvHint());
        // Detached before any setChecked call, so restoring state on a reused holder does not fire
        // the listener.
        bindSwitch.setOnCheckedChangeListener(null);
        if (viewModel.isSaveCardVisible()) {
            saveCardContainer.setVisibility(View.VISIBLE);
            boolean needSaveCard = viewModel.isSaveBtnUsable();
            bindSwitch.setChecked(needSaveCard);
            saveCardTitleView.setText(viewModel.getSaveCardTip());
            saveCardSubtitleView.setText(viewModel.getSaveSubtitle());
            // When saving is not usable, the switch is shown unchecked and disabled with no
            // listener, because setChecked above received false.
            if (needSaveCard) {
                bindSwitch.setEnabled(true);
                bindSwitch.setOnCheckedChangeListener(checkedListener);
            } else {
                bindSwitch.setEnabled(false);
                bindSwitch.setOnCheckedChangeListener(null);
            }
        } else {
            // When hidden, the switch is left as it was, except that its listener stays cleared
            // from the detach above.
            saveCardContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        promotionTitleView = itemView.findViewById(R.id.tv_title_promotion);
        brandContainer = itemView.findViewById(R.id.fl_support_brand);
        cardNumberLayout = itemView.findViewById(R.id.cnl_card_number);
        cardHolderLayout = itemView.findViewById(R.id.chnl_card_holder);
        cardDateLayout = itemView.findViewById(R.id.chnl_card_date);
        cardCvvLayout = itemView.findViewById(R.id.ccl_cardcvv);
        // The CVV field is the last input, so its keyboard action is set to done and handled by a
        // DoneActionListener.
        cardCvvLayout.setImeIsDone(true);
        cardCvvLayout.setDoneClickEventListener(new DoneActionListener());
        saveCardContainer = itemView.findViewById(R.id.rl_save_card);
        saveCardTitleView = itemView.findViewById(R.id.tv_save_card_title);
        saveCardSubtitleView = itemView.findViewById(R.id.tv_save_card_sub_title);
        bindSwitch = itemView.findViewById(R.id.switch_need_bind_card);
    }
}
