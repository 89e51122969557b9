/*
 * Pages through admin accounts with asynchronous mtop requests. Each response is routed through
 * the weakly held view obtained from getValue(). pageNo, hasMore and accountModel are shared
 * between request building and the callbacks, so the next request depends on what the last success
 * stored. initData posts a separate request carrying a master user id and reuses the same response
 * class.
 */
package com.taobao.global.seller.settings.message.account.presenter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.msgcompat.connection.MtopConnectionImpl;
import com.taobao.global.seller.settings.message.account.model.SellerMessageAccountResponse;
import com.taobao.message.kit.network.MtopConnectionAdapter;
import com.taobao.tao.remotebusiness.IRemoteListener;

import app.config.online.JsonUtils;
import seller.common.base.WeakHolder;
import com.shop.app.settings.module.message.account.view.SellerMessageAccountView;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Loads the admin account list page by page and pushes each result to the weakly held
 * SellerMessageAccountView, if it is still present.
 */
public class AdminAccountPresenter extends WeakHolder<SellerMessageAccountView> {

    /**
     * Next page to request. It is reset to 1 by a fresh load and advanced only when a non-empty
     * page arrives, so an empty or failed page is asked for again on the next load-more.
     */
    public int pageNo = 1;
    /**
     * Sent as page_size and reused as the threshold for deciding whether another page may exist.
     */
    public int pageSize = 20;
    public boolean hasMore;
    /**
     * Model of the most recent non-empty page; each new page replaces it rather than adding to it.
     */
    public SellerMessageAccountResponse.SellerMessageAccountModel accountModel;

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * A fresh load restarts from page 1, and hasMore is optimistically true until the first
     * response arrives; a load-more asks for the page after the last one loaded.
     */
    public void loadAdminAccounts(final boolean isLoadMore) {
        if (!isLoadMore) {
            pageNo = 1;
            hasMore = true;
        }
        //设置接口名请求参数
        MtopConnectionAdapter connection = new MtopConnectionImpl() ;
        MtopRequest mtopRequest = new MtopRequest() ;
        mtopRequest.setApiName("mtop.lazada.lsms.im.adminaccount.get");
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
        mtopRequest.setVersion("1.0");
        // Both values go out as strings, for example {"page_no":"1","page_size":"20"}.
        JSONObject object = new JSONObject();
        object.put("page_no", String.valueOf(pageNo));
        object.put("page_size", String.valueOf(pageSize));
        mtopRequest.setData(JsonUtils.toJSONString(object));

        // pageNo was already read into the request above, so the callback's increment only affects
        // the next call.
        connection.asyncRequest(mtopRequest, SellerMessageAccountResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (baseOutDo != null) {
                    SellerMessageAccountResponse.SellerMessageAccountData accountData =
                            (SellerMessageAccountResponse.SellerMessageAccountData) baseOutDo.getData();
                    if (accountData != null && accountData.model != null) {
                        List<SellerMessageAccountResponse.SellerMessageAccountItemModel> users = accountData.model.users;
                        if (null != users && users.size() > 0) {
                            // A full page suggests more may follow. 20 users with pageSize 20
                            // gives hasMore true and pageNo 1→2; 7 users gives hasMore false,
                            // while pageNo still advances.
                            hasMore = users.size() >= pageSize ;
                            pageNo ++ ;
                            accountModel = accountData.model ;
                        } else {
                            // A null or empty list ends paging and leaves pageNo and accountModel
                            // as they were.
                            hasMore = false;
                        }
                        // The view receives the model even when its list is empty; a null data or
                        // model skips rendering altogether.
                        if (getValue() != null) {
                            getValue().renderAccounts(accountData.model , isLoadMore);
                        }
                    }
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                // A failed first page leaves an empty list, with no later page to load.
                if (!isLoadMore) {
                    hasMore = false;
                }
                if (getValue() != null) {
                    getValue().renderAccounts(null, isLoadMore);
                }
            }
        });
    }

    /**
     * Sends the master user id as a string under master_user_id to the initData API, with the same
     * session and ecode flags as the list request.
     */
    public void initData(long masterUserId) {
        //设置接口名请求参数
        MtopConnectionAdapter connection = new MtopConnectionImpl() ;
        MtopRequest mtopRequest = new MtopRequest() ;
        mtopRequest.setApiName("mtop.lazada.lsms.im.adminaccount.initData");
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
        mtopRequest.setVersion("1.0");
        JSONObject object = new JSONObject();
        object.put("master_user_id", String.valueOf(masterUserId));

        mtopRequest.setData(JsonUtils.toJSONString(object));

        connection.asyncRequest(mtopRequest, SellerMessageAccountResponse.class, new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
            }
        });
    }
}
