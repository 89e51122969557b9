/*
 * Remote step of a category listing chain. It chooses a request by level, sends it to the category
 * list API configured for the account's environment, and on success replaces the stored level with
 * the reply. Only then does it report the list as remote data and end the chain with onCompleted,
 * so a later local listing of that level returns what was just shown. Failures end the chain with
 * onError and leave the store as it was.
 */
package com.alibaba.global.message.ripple.task.notice;

import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.kit.utils.StringUtils;
import com.alibaba.global.message.ripple.datasource.NoticeCategoryDataSource;
import com.alibaba.global.message.ripple.domain.NoticeCategory;
import com.alibaba.global.message.ripple.executor.DataResult;
import com.alibaba.global.message.ripple.executor.ExecuteContext;
import com.alibaba.global.message.ripple.executor.Task;
import com.alibaba.global.message.ripple.executor.TaskHandler;
import com.alibaba.global.message.ripple.mtop.MtopApi;
import com.alibaba.global.message.ripple.mtop.request.CategoryRequest;
import com.alibaba.global.message.ripple.mtop.request.NoticeCategoryRequest;
import com.alibaba.global.message.ripple.mtop.response.NoticeCategoryResponse;
import com.alibaba.global.message.ripple.task.notice.param.NoticeCategoryRequestData;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.network.ConnectionAdapterManager;
import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * Asks the server for the categories of the requested level (the top level, or the children of
 * channelId), stores them as that level and hands them on as remote data.
 */
@SuppressWarnings("rawtypes")
public class ListRemoteNoticeCategoryTask implements TaskHandler<Object, NoticeCategoryRequestData, List<NoticeCategory>> {
    public String mIdentifier;

    public ListRemoteNoticeCategoryTask(String identifier) {
        this.mIdentifier = identifier;
    }

    @Override
    public void handle(Object input, Task<NoticeCategoryRequestData> currentTask, ExecuteContext<Object, List<NoticeCategory>> context) {
        NoticeCategoryRequestData param = currentTask.getData();
        // The user id comes from the login adapter for this identifier, not from the request data.
        String userId = ConfigManager.getInstance().getLoginAdapter().getUserId(mIdentifier);
        MtopRequest request;
        // Top level: a NoticeCategoryRequest that carries a language; child level: a
        // CategoryRequest with the parent channelId.
        if (StringUtils.isEmpty(param.getChannelId())) {
            String language = param.getLanguage();
            // Only a null language falls back to the provider's current language code; an empty
            // string is sent as is, and with no provider null is sent.
            if (language == null && ConfigManager.getInstance().getMultiLanguageProvider() != null) {
                language = ConfigManager.getInstance().getMultiLanguageProvider().getCurLanguageCode();
            }
            request = new NoticeCategoryRequest(userId, language);
        } else {
            request = new CategoryRequest(userId, param.getChannelId());
        }
        int env = ConfigManager.getInstance().getLoginAdapter().getAccountType(mIdentifier);
        Map remoteApis = ConfigManager.getInstance().getEnvParamsProvider().getRemoteApis(env);
        String api = remoteApis == null ? null : (String) remoteApis.get(MtopApi.API_CATEGORY_LIST_KEY);
        // No configured API name means no network call and a 10000 error.
        if (StringUtils.isEmpty(api)) {
            MessageLog.w(TAG, "ListRemoteNoticeCategoryTask, api is null");
            context.onError("10000", "api is null", "");
            return;
        }
        request.setApiName(api);
        Result result = ConnectionAdapterManager.instance().getConnection(1)
                .syncRequest(request, NoticeCategoryResponse.class, null, false);
        if (result == null) {
            context.onError("10000", "list category failed", "");
            return;
        }
        if (!result.isSuccess()) {
            context.onError(result.getErrorCode(), result.getErrorMsg(), "");
            return;
        }
        List<NoticeCategory> list = new ArrayList<>();
        // A success without data is treated as an empty level.
        if (result.getData() != null) {
            list.addAll((List<NoticeCategory>) result.getData());
        }
        NoticeCategoryDataSource dataSource = ContainerManager.getInstance().get(mIdentifier, NoticeCategoryDataSource.class);
        if (dataSource != null) {
            // Replaces rather than merges: categories of this level that the server no longer
            // returns are deleted, and an empty reply deletes the whole level.
            dataSource.replaceCategory(param.getChannelId(), list);
        }
        context.onData((DataResult) DataResult.obtain(DataResult.SOURCE_REMOTE, list));
        context.onCompleted();
    }
}
