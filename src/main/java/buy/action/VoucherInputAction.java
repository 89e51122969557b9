/*
 * Sends the voucher input as a linkage request, unless the field is in the "default" state with
 * empty text. When the response's return code is "SUCCESS", the page's floor list scrolls to its
 * last item. The error callback does nothing.
 */
package buy.action;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.event.BaseTradeEventListener;
import app.event.TradeEvent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.alibaba.android.halo.global.trade.buy.viewmodel.VoucherInputViewModel;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

public class VoucherInputAction extends BaseTradeEventListener {

    @Override
    public void handleTradeEvent(TradeEvent event) {
        VoucherInputViewModel vm = (VoucherInputViewModel) event.getViewModel();
        String input = vm.getValue();
        String voucherStatus = vm.getVoucherStatus();
        // equals is called on the status, so the view model must supply a non-null one. Only the
        // default state blocks empty input. The correct and error states send the request even
        // when the text is empty.
        if (voucherStatus.equals("default")) { // 默认态
            if (TextUtils.isEmpty(input)) { // 输入框为空，边界情况
                return;
            }
        } else if (voucherStatus.equals("correct")) { // 正确态
        } else if (voucherStatus.equals("error")) { // 错误态
        }
        haloSDK.getEngine().onLinkageRequest(component, event, false, new AbsRequestCallback() {

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, Object o, IDMContext mtopResponseInfo, Map<String, ?> map) {
                if (mtopResponse.getRetCode().equals("SUCCESS")) {
                    RecyclerView recyclerView = haloSDK.getFloorContainer().getRecyclerView();
                    // With an adapter of 12 items, this scrolls to position 11, the last floor.
                    recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o, boolean b, Map<String, ?> map) {

            }
        }, null);


    }
}
