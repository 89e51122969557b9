/*
 * Coordinates which request is shown on each level of a layered canvas. The batch calls sort
 * incoming requests and group them by the LayerInfo that matches their LayerParams level. Each
 * group goes to its layer, then refreshLayers runs: it releases the views of layers marked for
 * removal and attaches and shows the views of layers marked for adding, through
 * TableCanvasService. onViewReady lets a layer's current request trigger that refresh, and
 * onFirstShowPopProcessDone notifies the service once every layer has finished its first-show
 * process.
 */
package layer;

import android.view.View;

import com.alibaba.poplayer.layermanager.LayerInfoOrderList;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.layermanager.TableCanvasService;

import app.pop.core.layer.util.RequestGroupMap;
import app.pop.core.layer.util.PopRequestStatusUtil;
import app.util.LogUtils;
import app.common.popup.request.PopRequestUtil;
import popcore.view.LayerView;

import java.util.ArrayList;
import java.util.Collections;

public class TableViewModel implements LayerInfo.Listener {
    /**
     * Passes this model to the list as its listener argument; every method here gets its layers by
     * level, and their iteration order, from this list.
     */
    public LayerInfoOrderList layerInfoOrderList = new LayerInfoOrderList(true, this);

    public TableViewModel() {
    }

    public LayerInfoOrderList getLayerInfoOrderList() {
        return layerInfoOrderList;
    }

    public synchronized void addFirstToLayers(ArrayList<PopRequest> popRequests) {
        RequestGroupMap<LayerInfo, PopRequest> groupMap = groupByLayer(popRequests);
        for (LayerInfo layerInfo : groupMap.getGroups().keySet()) {
            // Only the first request of each group is used; because the sort is stable, that is
            // the earliest request at that level in the input.
            layerInfo.setFirstRequest(groupMap.getRequests(layerInfo).get(0));
        }
        refreshLayers();
    }

    public synchronized void addToLayers(ArrayList<PopRequest> popRequests) {
        RequestGroupMap<LayerInfo, PopRequest> groupMap = groupByLayer(popRequests);
        for (LayerInfo layerInfo : groupMap.getGroups().keySet()) {
            layerInfo.addRequests(groupMap.getRequests(layerInfo));
        }
        refreshLayers();
    }

    public synchronized void replaceInLayers(ArrayList<PopRequest> popRequests) {
        RequestGroupMap<LayerInfo, PopRequest> groupMap = groupByLayer(popRequests);
        for (LayerInfo layerInfo : groupMap.getGroups().keySet()) {
            layerInfo.replaceRequests(groupMap.getRequests(layerInfo));
        }
        refreshLayers();
    }

    public final RequestGroupMap<LayerInfo, PopRequest> groupByLayer(ArrayList<PopRequest> requests) {

        // highest level first
        Collections.sort(requests, (lhs, rhs) -> {
            if (lhs == null || rhs == null) {
                return 0;
            }

            // Subtracting lhs from rhs orders by descending level: inputs at levels 1, 3, 2 come
            // out as 3, 2, 1. Requests with equal levels keep their input order.
            return ((LayerParams) rhs.l()).level - ((LayerParams) lhs.l()).level;
        });
        RequestGroupMap<LayerInfo, PopRequest> groupMap = new RequestGroupMap<>();
        for (PopRequest request : requests) {
            int level = ((LayerParams) request.l()).level;

            // Each request is filed under the layer for its level, so requests that share a level
            // end up in one group.
            LayerInfo layerInfo = layerInfoOrderList.findLayerInfoByLevel(level);
            groupMap.addRequest(layerInfo, request);
        }
        return groupMap;
    }

    public int getLayerIndex(PopRequest request) {
        LayerParams params = (LayerParams) request.l();
        int level = params.level;
        // Returns the index of the layer for the request's level, not the position of the request
        // itself.
        return layerInfoOrderList.findLayerInfoByLevel(level).getIndex();
    }

    public final void refreshLayers() {

        for (LayerInfo layerInfo : layerInfoOrderList) {
            if (layerInfo.isNeedRemove()) {
                // remove
                if (layerInfo.getRequest() != null && layerInfo.getRequest().h() != null) {
                    // The service removes by level, and the outgoing request's view is released if
                    // it is a LayerView.
                    TableCanvasService.removeRequestsToService(layerInfo.getLevel());
                    // notify releasing layer view
                    View view = layerInfo.getRequest().h();
                    if (view instanceof LayerView) {
                        ((LayerView)view).release();
                    }
                }
            } else if (layerInfo.isNeedAdd()) {
                // add need add
                if (layerInfo.getView() != null) {
                    // Before the new view is added, whatever view the layer still holds is removed
                    // from the service and released.
                    TableCanvasService.removeRequestsToService(layerInfo.getLevel());
                    LogUtils.debug("%s. remove Layer {level:%s}.", toString(), layerInfo.getLevel());
                    // notify releasing layer view
                    View view = layerInfo.getView();
                    if (view instanceof LayerView) {
                        ((LayerView)view).release();
                    }
                }
                if (layerInfo.getRequest() != null && layerInfo.getRequest().h() != null) {
                    View targetView = layerInfo.getRequest().h();
                    if (targetView == null) {
                        continue;
                    }

                    PopRequest popRequest = layerInfo.getRequest();
                    // After the add, the request is marked SHOWING and the layer records that it
                    // is showing; layerInfo.reset() runs after that.
                    TableCanvasService.addViewByLevelToService(popRequest, layerInfo.getLevel());
                    // notify showing layer view
                    if (targetView instanceof LayerView) {
                        ((LayerView)targetView).show();
                    }
                    PopRequestStatusUtil.updateStatus(popRequest, PopRequest.Status.SHOWING);
                    layerInfo.setShowing();
                    LogUtils.debug("%s. add Layer {level:%s}.", toString(), layerInfo.getLevel());
                }
                layerInfo.reset();
            }
        }
    }

    public void onViewReady(PopRequest request) {
        LayerParams params = (LayerParams) request.l();
        LayerInfo layerInfo = layerInfoOrderList.findLayerInfoByLevel(params.level);

        // A ready signal from a request that is not the layer's current one is ignored, and
        // nothing is refreshed.
        if (layerInfo.getRequest() != request) {
            LogUtils.debug("%s.viewReadyNotify=>request not match!", toString());
            return;
        }

        LogUtils.debug("%s.viewReadyNotify=>readyToShow!", toString());
        // The layer is marked ready, then every layer is refreshed, not just this one.
        layerInfo.markReady();

        refreshLayers();
    }

    @Override
    public void onFirstShowPopProcessDone(PopRequest currentPopRequestIndexId) {
        boolean isAllDone = true;

        LogUtils.debug("TableViewModel.onFirstShowPopProcessDone.currentPopRequestIndexId=%s.", PopRequestUtil.getRequestId(currentPopRequestIndexId));

        for (LayerInfo layerInfo: layerInfoOrderList) {
            // One unfinished layer is enough to hold back the first-show sync, so the loop
            // stops there.
            if (!layerInfo.isProcessDone()) {
                isAllDone = false;
                break;
            }
        }

        LogUtils.debug("TableViewModel.onFirstShowPopProcessDone.isAllDone=%s.", isAllDone);

        // The sync happens only when no layer reported an unfinished process; an empty list counts
        // as all done.
        if (isAllDone) {
            TableCanvasService.syncPageFirstShowProcessDoneToService();
        }
    }

    public void releaseAll() {
        // Only resets each layer's process state; no views are released and TableCanvasService is
        // not called here.
        for (LayerInfo layerInfo: layerInfoOrderList) {
            layerInfo.resetProcess();
        }
    }
}
