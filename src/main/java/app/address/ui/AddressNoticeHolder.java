/*
 * Renders an optional notice banner from an AddressNoticeViewModel: an icon, a message with an
 * optional colored action text appended, and an optional tap target that opens the view model's
 * action URL through the default AddressManager's address source. The constructor looks up the
 * views once through bindViews. onBind hides the whole banner when there is no notice text, and
 * otherwise fills in the icon, the text and the click handler.
 */
package app.address.ui;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.AddressNoticeViewModel;
import com.google.android.material.textview.MaterialTextView;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.address.AddressManager;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

/**
 * 地址信息提示
 */

public class AddressNoticeHolder extends FloorAdapter2.ViewHolder2<AddressNoticeViewModel> implements View.OnClickListener {

    public static final FloorAdapter2.ViewTypeCreator CREATOR = new FloorAdapter2.ViewTypeCreator() {
        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter) {
            return new AddressNoticeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_notice, parent, false), adapter);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AddressNoticeViewModel(component);
        }
    };

    public FrameLayout layout;
    public TUrlImageView iconView;
    public MaterialTextView noticeText;
    public ConstraintLayout background;

    public final void bindViews(View view) {
        layout = (FrameLayout) view.findViewById(R.id.notice_layout);
        iconView = (TUrlImageView) view.findViewById(R.id.iv_notice_icon);
        noticeText = (MaterialTextView) view.findViewById(R.id.tv_notice);
        background = (ConstraintLayout) view.findViewById(R.id.notice_bg);
    }

    public AddressNoticeHolder(View itemView, FloorAdapter2 proxy) {
        super(itemView, proxy);
        bindViews(itemView);
    }

    @Override
    public void onBind(final AddressNoticeViewModel viewModel) {
        // Empty notice text hides the layout and skips the rest of the bind.
        if (TextUtils.isEmpty(viewModel.getNoticeText())) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(viewModel.getIconUrl())) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageUrl(viewModel.getIconUrl());
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            iconView.setVisibility(View.INVISIBLE);
        }

        // the action text is appended to the notice and shown in the link color
        String actionText = viewModel.getActionText();
        SpannableStringBuilder builder = new SpannableStringBuilder(viewModel.getNoticeText());
        if(!TextUtils.isEmpty(actionText)){
            builder.append(actionText);
            // The span covers exactly the appended characters. With the notice "Check your
            // address." of 19 characters and the action " Edit" of 5, it runs from 19 to 24.
            // SPAN_INCLUSIVE_EXCLUSIVE would stretch it over text inserted at its start but not at
            // its end.
            builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.address_notice_text_link_color)),
                    viewModel.getNoticeText().length(), viewModel.getNoticeText().length()+actionText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        noticeText.setText(builder);

        if(!TextUtils.isEmpty(viewModel.getActionUrl())){
            // The listener captures this bind's final viewModel, so it opens that row's URL.
            // Clearing the listener in the other branch stops a reused row from opening a previous
            // row's URL.
            background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddressManager.getDefaultInstance().getAddressSource().openUrl(v.getContext(), viewModel.getActionUrl(), 0, null, null, 0);

                }
            });
        } else {
            background.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
