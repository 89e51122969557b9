/*
 * Binds a separator row whose height comes from an SLineViewModel, given in units of a 750-wide
 * design and scaled to the screen width. It has no interaction; its onClick is empty.
 */
package app.address.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import address.check.ViewStyleHelper;
import app.floor.adapter.FloorAdapter2;
import address.presenter.factory.ComponentViewModelFactory;

import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.global.address.viewmodel.SLineViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

public class LineHolder extends FloorAdapter2.ViewHolder2<SLineViewModel> implements View.OnClickListener {

    public static final FloorAdapter2.ViewTypeCreator FACTORY = new FloorAdapter2.ViewTypeCreator() {

        @Override
        public FloorAdapter2.ViewHolder2 create(ViewGroup parent, FloorAdapter2 adapter2) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            return new LineHolder(inflater.inflate(R.layout.s_line, parent, false), adapter2);
        }
    };

    public static final ComponentViewModelFactory VIEW_MODEL_FACTORY = new ComponentViewModelFactory() {

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new SLineViewModel(component);
        }
    };

    public View lineView;
    public Context context;
    public SLineViewModel viewModel;

    public LineHolder(View itemView, FloorAdapter2 adapter) {
        super(itemView, adapter);
        this.context = itemView.getContext();
        // The context is kept for the screen-width lookup in onBind.
        onViewCreated(itemView);
    }

    public void onViewCreated(View itemView) {
        lineView = itemView.findViewById(R.id.s_line);
    }

    @Override
    public void onBind(SLineViewModel viewModel) {
        this.viewModel = viewModel;
        // Zero or negative heights keep the height from the layout. Otherwise the result is height
        // × screenWidth / 750, truncated: 20 on a 1080-pixel-wide screen gives 20 / (750 / 1080) =
        // 28.8, stored as 28.
        if (this.viewModel.getHeight() > 0) {
            // 按750宽的设计稿换算为屏幕实际高度
            lineView.getLayoutParams().height = (int) (this.viewModel.getHeight() / (750f / ViewStyleHelper.getScreenWidth(context)));
        }
    }

    @Override
    public void onClick(View view) {

    }
}
