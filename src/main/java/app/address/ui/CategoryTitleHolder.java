/*
 * Binds a collapsible section title row, taking title and subtitle text, colours, bold flags and
 * background from an AddressTitleViewModel. Expansion state is kept in the view model under a key
 * made from the host activity's identity hash, so each activity instance has its own state for the
 * same model. A click on the row toggles that state, asks a GBSelectAddressListActivity host to
 * refresh its adapter, and reports the new state to a ComponentCallback host; each bind reports
 * the current state to the same callback.
 */
package app.address.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import address.check.ViewStyleHelper;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;
import address.listener.ComponentCallback;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.ui.GBSelectAddressListActivity;
import com.alibaba.global.address.viewmodel.AddressTitleViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 分类标题行
 */
public class CategoryTitleHolder extends FloorAdapter2.ViewHolder2<AddressTitleViewModel> {

    /**
     * 分类标题
     */
    public TextView mainTitleView;

    /**
     * 分类标题副标题
     */
    public TextView subTitleView;

    /**
     * 收缩图标
     */
    public TUrlImageView arrowView;

    /**
     * 分类标题行layout
     */
    public ViewGroup titleLayout;

    /**
     * 上下文
     */
    public Context context;

    /**
     * viewModel
     */
    public AddressTitleViewModel viewModel;

    /**
     * 收缩监听
     */
    public ComponentCallback expandListener;

    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {


        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            return new CategoryTitleHolder(inflater.inflate(R.layout.address_select_category_title, parent, false), adapter2);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new AddressTitleViewModel(component);
        }
    };

    public CategoryTitleHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
        this.context = itemView.getContext();
        onViewCreated(itemView);
    }

    public void onViewCreated(View itemView) {
        mainTitleView = itemView.findViewById(R.id.category_main_title);
        subTitleView = itemView.findViewById(R.id.category_sub_title);
        arrowView = itemView.findViewById(R.id.category_title_arrow);
        titleLayout = itemView.findViewById(R.id.category_title_layout);
    }

    @Override
    public void onBind(AddressTitleViewModel viewModel) {
        this.viewModel = viewModel;
        mainTitleView.setText(viewModel.getTitle());
        ViewStyleHelper.setTextColor(mainTitleView, this.viewModel.getTitleColor());
        if (this.viewModel.isTitleBold()) {
            mainTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mainTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        subTitleView.setText(this.viewModel.getSubTitle());
        ViewStyleHelper.setTextColor(subTitleView, this.viewModel.getDescColor());
        if (this.viewModel.isDescBold()) {
            subTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            subTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        ViewStyleHelper.setBackgroundColor(titleLayout, this.viewModel.getBackgroundColor());
        Activity activity = ViewStyleHelper.getActivity(context);

        // The listener is taken from the host activity once and kept across rebinds.
        if (null == expandListener && activity instanceof ComponentCallback) {
            expandListener = (ComponentCallback) activity;
        }
        // Without an activity the key falls back to 0, so all such holders share one expansion
        // state per model.
        final String key = activity == null ? "0" : String.valueOf(activity.hashCode());
        // The arrow points down when collapsed and up when expanded.
        arrowView.setImageResource(!this.viewModel.isExpanded(key) ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
        //添加点击事件展开收缩
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh click listener is set on every bind, so the key and activity it captured
                // belong to the latest bind.
                AddressTitleViewModel currentModel = CategoryTitleHolder.this.viewModel;
                // Toggles first so the refresh and the callback below both see the new state.
                currentModel.setExpanded(key, !currentModel.isExpanded(key));
                if (activity instanceof GBSelectAddressListActivity) {
                    ((GBSelectAddressListActivity)activity).refreshAdapter();
                }
                if (expandListener != null) {
                    expandListener.onComponentHidden(CategoryTitleHolder.this.viewModel.idmComponent, CategoryTitleHolder.this.viewModel.isExpanded(key));
                }

            }
        });
        //初始化时回传
        if (null != expandListener) {
            // Reports the state on every bind, so the callback can hear about the same component
            // many times as rows are recycled.
            expandListener.onComponentShown(this.viewModel.idmComponent, this.viewModel.isExpanded(key));
        }
    }

    /**
     * Static accessor for a holder's listener; null until a bind found a ComponentCallback host.
     */
    public static ComponentCallback getExpandListener(CategoryTitleHolder categoryTitleHolder) {
        return categoryTitleHolder.expandListener;
    }
}
