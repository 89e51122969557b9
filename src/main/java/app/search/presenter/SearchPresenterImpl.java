/*
 * Sends message-search and session-time update requests through the messaging network layer and
 * passes search outcomes to the attached SearchView. attachView must come before searchMessage,
 * since searchMessage and its response callback call the view without a null check. For both
 * requests the API name comes from a remote API map chosen by the account type of the stored
 * accountId, with a fixed name used when the map has none. Responses arrive asynchronously through
 * IResultListener: search results are parsed from the JSON "data" array and handed to the view,
 * while the session-time response is ignored.
 */
package app.search.presenter;

import android.text.TextUtils;

import com.zalnotra.msg.ui.search.bean.SearchMessageDTO;
import com.zalnotra.msg.ui.search.mtop.SearchMessageRequest;
import com.zalnotra.msg.ui.search.mtop.UpdateSessionTimeRequest;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.network.IResultListener;
import com.taobao.message.kit.util.Env;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.online.JsonUtils;

public class SearchPresenterImpl implements SearchPresenter {

    public SearchView view;
    public String accountId;


    public SearchPresenterImpl(String accountId) {
        this.accountId = accountId;

    }

    @Override
    public void attachView(SearchView view) {
        this.view = view;
    }

    @Override
    public void updateSessionTime(String sessionId) {

        UpdateSessionTimeRequest request = new UpdateSessionTimeRequest();
        request.setAccessKey(Env.getMtopAccessKey());
        request.setAccessToken(Env.getMtopAccessToken());
        int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);
        Map<String, ?> apiMap = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);

        // The cast expects a String value; an absent or empty entry falls back to the default API
        // name below.
        String apiKey = (String) apiMap.get("chatting_update_session_time_api_key");

        if (TextUtils.isEmpty(apiKey)) {
            apiKey = "mtop.im.ae.receiver.app.seller.sessionview.updatetime";
        }
        request.setSessionId(sessionId);
        request.setAPI_NAME(apiKey);
        // Sent without waiting, and the callback does nothing, so neither results nor failures
        // reach the view.
        ConnectionAdapterManager.instance().getConnection(1)
                .asyncRequest(request.toRequestMap(), new IResultListener() {
            @Override
            public void onResult(int code, Map<String, Object> data) {

            }
        });


    }

    @Override
    public void searchMessage(String sessionId, String keyWords, int pageSize, int currentPage, boolean byRefresh) {

        if (TextUtils.isEmpty(keyWords)) {
            // An empty keyword sends an empty list with isClear true and makes no network call.
            view.refreshDataView(new ArrayList<SearchMessageDTO>(), true);
            return;
        }
        try{
            // Only a new search shows the searching state; a refresh call skips it.
            if (!byRefresh) {
                view.showSearchingView(keyWords);
            }
            SearchMessageRequest request = new SearchMessageRequest();
            request.setAccessKey(Env.getMtopAccessKey());
            request.setAccessToken(Env.getMtopAccessToken());

            int accountType = ConfigManager.getInstance().getLoginAdapter().getAccountType(accountId);

            Map<String, ?> apiMap = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(accountType);

            String apiKey = (String) apiMap.get("chatting_search_message_api_key");


            if (TextUtils.isEmpty(apiKey)) {
                apiKey = "mtop.ae.im.app.seller.search.searchMessage";
            }

            request.setAPI_NAME(apiKey);

            request.setKeyword(keyWords);
            request.setPageSize(pageSize);
            request.setCurrentPage(currentPage);
            request.setSessionId(sessionId);


            ConnectionAdapterManager.instance().getConnection(1)
                    .asyncRequest(request.toRequestMap(), new IResultListener() {
                @Override
                public void onResult(int code, Map<String, Object> data) {
                    boolean show_empty = true;
                    // Any response other than HTTP 200 with a data map leaves show_empty true.
                    if(HttpURLConnection.HTTP_OK == code&&data!=null) {
                        String json = (String) data.get("responseData");

                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                JSONArray array = obj.optJSONArray("data");

                                // A missing "data" array yields null, which counts as no results,
                                // the same as an empty list.
                                List<SearchMessageDTO> result = array == null ? null : JsonUtils.parseArray(array.toString(), SearchMessageDTO.class);
                                if(result!=null&&!result.isEmpty()){
                                    show_empty=false;
                                    // A refresh sends isClear false and a new search sends isClear
                                    // true, so only a new search asks the view to clear earlier
                                    // results.
                                    if(byRefresh){
                                       view.refreshDataView(result,false);
                                    }else{
                                       view.refreshDataView(result,true);
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is only logged, then handled as no results.
                                e.printStackTrace();
                            }
                        }
                    }
                    // With no results during a refresh, the view is not switched to the empty
                    // state.
                    if(show_empty&&!byRefresh){
                        view.showEmptyView(keyWords);
                    }
                    // Called on every response, success or failure, so the refresh indicator ends
                    // in each case.
                    view.stopRefreshing();
                }
            });

        }catch (Exception e){
        }
    }
}
