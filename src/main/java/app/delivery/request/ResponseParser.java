/*
 * Turns a linkage reply into component lists and writes them into an existing paged source, which
 * it then returns. The reply body is decoded and given an empty container when the response's data
 * object has none. It is then re-serialized and parsed into the engine's data context, and the
 * parsed context is filtered into lists as in the first render.
 */
package app.delivery.request;

import android.util.Log;

import com.alibaba.android.halo.base.HaloBaseSDK;
import com.alibaba.android.halo.global.trade.buy.ultron.BuyParserFilter;
import com.alibaba.android.halo.global.trade.buy.ultron.DividerParse;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import app.cart.base.ComponentLists;
import app.cart.dialog.base.ComponentParser;
import app.config.online.JsonUtils;
import app.cart.model.UltronDataParser;
import app.cart.model.UltronFloorViewModel;
import app.databinding.source.PagedSource;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class ResponseParser {

    public PagedSource dataSource;

    public ResponseParser(PagedSource dataSource) {
        this.dataSource = dataSource;
    }

    public PagedSource parseResponse(HaloBaseSDK presenter, MtopResponse mtopResponse) {
        try {

            // A null response, or one without a data JSON object, leaves the source untouched, and
            // the source is still returned.
            if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                byte[] responseData = mtopResponse.getBytedata();

                String str = new String(responseData, "UTF-8");
                JSONObject dataJsonObject = JsonUtils.parseObject(str);
                JSONObject dataObj = JsonUtils.parseObject(mtopResponse.getDataJsonObject().toString(), JSONObject.class);
                // The check reads the data object from getDataJsonObject, but the empty container
                // is added to the copy decoded from the raw bytes, which is the one that gets
                // rendered.
                if (!dataObj.containsKey("container")) {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject containerData = new JSONObject();
                    containerData.put("data", jsonArray);
                    dataJsonObject.getJSONObject("data").put("container", containerData);
                }
                renderData(presenter, dataJsonObject.toJSONString().getBytes());
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception during decoding or rendering is printed, and null is returned instead
            // of the source.
            return null;
        }
        return dataSource;
    }


    public final void renderData(HaloBaseSDK sdk,byte[] data) {
        DMContext componentContext = sdk.getEngine().getDataSource();

        UltronDataParser ultronDataParser = new UltronDataParser(componentContext);
        // Parsing fills the engine's shared data context, which the component parser reads next.
        ultronDataParser.parseResponse(data);

        ComponentParser<ComponentLists> parser = new ComponentParser<ComponentLists>() {
            @Override
            public ComponentLists createResult() {
                return new ComponentLists(nodes, flatNodes, pendingNodes);
            }
        };

        parser.addFilter(new DividerParse());
        parser.addFilter(new BuyParserFilter());

        ComponentLists result = parser.parse(componentContext);
        List<UltronFloorViewModel> secondList = result.getSecondList();
        StringBuilder fragments = new StringBuilder();
        if (secondList != null) {
            for (UltronFloorViewModel vm : secondList) {
                fragments.append(vm.getFloorName()).append(", ");
            }
        }


        // Logs the count and names of the second list's floors; two floors A and B give size: 2,
        // floors: A, B, with a trailing separator.
        Log.i("__debug", "BuyRender.setData, size: " + (secondList != null ? secondList.size() : 0) + ", floors: " + fragments);

        // Render is started here, and the source's data is then replaced in the order second,
        // first, third.
        sdk.getSdkCore().startRender();

        dataSource.setData(result.getSecondList(), result.getFirstList(), result.getThirdList());

    }
    
}
