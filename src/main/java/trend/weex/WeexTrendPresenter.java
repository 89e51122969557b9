/*
 * Builds one Weex trend cell from the first model in a list and shows it inside the widget's
 * FrameLayout. It keeps the cell in a field so the widget can release it later.
 */
package trend.weex;

import android.view.View;

import com.taobao.android.searchbaseframe.nx3.bean.TemplateBean;
import com.taobao.android.searchbaseframe.nx3.bean.WeexCellBean;
import com.taobao.android.searchbaseframe.util.ListStyle;
import com.taobao.tmoversea.android.R;

import java.util.List;
import java.util.Map;

import com.taobao.android.searchbaseframe.widget.BasePresenter2;

public class WeexTrendPresenter extends BasePresenter2<WeexTrendWidgetView, WeexTrendWidget> {


    /**
     * Holds the cell from the latest render. WeexTrendWidget reads it to release the cell in
     * clearComponents and onCtxDestroy.
     */
    public WeexTrendCell weexCell;

    public WeexTrendCell getWeexCell() {
        return weexCell;
    }

    @Override
    public void init() {
    }


    /**
     * Hides a view with the id placeholder_img inside the given view. It does nothing when the
     * view is null or has no such child.
     */
    public final void hidePlaceholder(View itemView) {
        if (itemView == null) {
            return;
        }
        View placeHolder = itemView.findViewById(R.id.placeholder_img);
        if (placeHolder != null) {
            placeHolder.setVisibility(View.GONE);
        }
    }

    public void renderWeexCell(Map<String, TemplateBean> templates, List<WeexCellBean> models) {
        // When the templates or models are null or empty, nothing is cleared or rebuilt, so the
        // earlier cell stays on screen.
        if (templates == null || templates.size() < 1) {
            return;
        }
        if (models == null || models.size() < 1) {
            return;
        }
        // Clearing has to come before the field is reassigned, because clearComponents releases
        // whatever cell this field still points to.
        getWidget().clearComponents();

        weexCell = new WeexTrendCell(getWidget().getActivity(), templates, getWidget(), ListStyle.LIST, getIView().getView(), 0);
        // Only the first model is bound; any further models in the list are not rendered.
        weexCell.bind(0, models.get(0));
        hidePlaceholder(weexCell.itemView);
        // The placeholder is hidden first, then the cell's view is attached to the container.
        getIView().getView().addView(weexCell.itemView);
    }

}
