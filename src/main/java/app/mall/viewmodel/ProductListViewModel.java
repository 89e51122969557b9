/*
 * Drives a paged list of flow components. A PageRequest posted by postRequest is switch-mapped
 * into fetchPage, and its PageResult feeds componentsSource, which also accepts lists pushed
 * through postComponents. componentModels turns whatever list arrives into item models with the
 * ModelBuilder set by setDataSource. The components field doubles as a one-list cache shared by
 * every request, and status reports CACHE or the use case's status for the latest fetch. The
 * repository field is only stored, returned and cleared with the ViewModel.
 */
package app.mall.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.taobao.global.mall.model.MallPageVO;
import com.taobao.global.mall.repository.MallRequestParam;
import com.tmall.falsework.interactor.Status;

import app.data.api.Result;
import app.flow.manager.ModelBuilder;
import flowview.adapter.FlowItemModel;
import app.mall.banner.FlowComponentData;
import app.mall.navigation.SpmTracker;
import app.mall.usecase.PageUseCase;

import com.taobao.android.searchbaseframe.datasource.SearchDataSource;

import java.util.ArrayList;
import java.util.List;

public class ProductListViewModel extends ViewModel {

    /**
     * The value sent through pageRequest. postRequest creates a new object for each post, so every
     * post triggers a fresh fetchPage call.
     */
    public static class PageRequest {
        public int pageIndex;
        public String channelId;
        public boolean forceRefresh;
    }

    public static class PageResult {
        public PageResult(int pageIndex, List<FlowComponentData> components) {
            this.pageIndex = pageIndex;
            this.components = components;
        }

        public int pageIndex;
        public List<FlowComponentData> components;
    }

    public PageUseCase pageUseCase;
    /**
     * The last successful component list. While it is non-empty, it answers every request that
     * does not force a refresh.
     */
    public List<FlowComponentData> components = new ArrayList<>();

    public LiveData<PageResult> pageResult;

    public MutableLiveData<Status> status;
    public MutableLiveData<PageRequest> pageRequest;
    public LiveData<List<FlowItemModel>> componentModels;

    public MediatorLiveData<List<FlowComponentData>> componentsSource;
    public MediatorLiveData<List<FlowComponentData>> componentsInput;

    public ProductListViewModel() {
        status = new MutableLiveData<>();
        pageRequest = new MutableLiveData<>();
        // switchMap drops the LiveData of the previous request, so a late answer to an old request
        // no longer reaches pageResult.
        pageResult = Transformations.switchMap(pageRequest, pageRequest -> fetchPage(pageRequest.pageIndex, pageRequest.channelId, pageRequest.forceRefresh));

        componentsInput = new MediatorLiveData<>();
        componentsSource = new MediatorLiveData<>();

        // Runs on each componentsSource value only while componentModels is observed. With no
        // ModelBuilder set, it yields an empty list.
        componentModels = Transformations.map(componentsSource, new Function<List<FlowComponentData>, List<FlowItemModel>>() {
            @Override
            public List<FlowItemModel> apply(List<FlowComponentData> input) {
                if (dataSource != null) {
                    return dataSource.buildModels(input, null);
                }
                return new ArrayList<>();
            }
        });

        this.pageUseCase = new PageUseCase();

        // Both sources re-post with postValue, so models update on a later main-thread pass, and
        // when values arrive quickly only the last may be delivered. Null results and null lists
        // are dropped.
        componentsSource.addSource(pageResult, pageResult -> {
            if (pageResult != null)
                componentsSource.postValue(pageResult.components);
        });
        componentsSource.addSource(componentsInput, components -> {
            if (components != null)
                componentsSource.postValue(components);
        });
    }

    public final LiveData<PageResult> fetchPage(Integer pageIndex, String channelId, boolean forceRefresh) {
        MediatorLiveData<PageResult> input = new MediatorLiveData<>();
        // A null index returns a LiveData that never emits. postRequest always passes an int, so
        // only direct callers can reach this path.
        if (pageIndex == null) {
            return input;
        }
        // Cached path: as long as the stored list is non-empty and no refresh is forced, it is
        // reused for any channelId and status is set to CACHE.
        if (!components.isEmpty() && !forceRefresh) {
            status.setValue(Status.CACHE);
            input.setValue(new PageResult(pageIndex, components));
        } else {
            MallRequestParam param = new MallRequestParam();
            param.channelId = channelId;
            // Language and region are fixed for every request.
            param.language = "zh-TW";
            param.regionId = "tw";
            LiveData<Result<MallPageVO>> source = pageUseCase.call(param, ViewModelKt.getViewModelScope(this));
            input.addSource(source, result -> {
                if (result == null) {
                    return;
                }
                // Every non-null result's status, including loading and errors, is mirrored into
                // status. Only a SUCCESS with a non-null VO updates the cache, records its spm in
                // SpmTracker and emits a PageResult; any other result leaves pageResult unchanged.
                status.setValue(result.getStatus());
                MallPageVO mallPageVO = result.getData();
                if (result.getStatus() == Status.SUCCESS && mallPageVO != null) {
                    List<FlowComponentData> components = mallPageVO.components;

                    SpmTracker.getInstance().setSpm(mallPageVO.channelId, mallPageVO.spmAb);

                    PageResult pageResult = new PageResult(pageIndex, components);
                    ProductListViewModel.this.components = components;
                    input.setValue(pageResult);
                }
            });
        }
        return input;
    }

    public void postComponents(List<FlowComponentData> components) {
        componentsInput.postValue(components);
    }

    public void postRequest(final int pageIndex, final String channelId, final boolean forceRefresh) {
        PageRequest request = new PageRequest();
        request.pageIndex = pageIndex;
        request.channelId = channelId;
        request.forceRefresh = forceRefresh;
        // setValue must run on the main thread, so calling postRequest from another thread throws.
        pageRequest.setValue(request);
    }

    /**
     * Must be set before componentModels can produce non-empty output.
     */
    public ModelBuilder dataSource = null;

    public void setDataSource(ModelBuilder source) {
        dataSource = source;
    }

    public SearchDataSource<?, ?> repository = null;

    public SearchDataSource<?, ?> getRepository() {
        return repository;
    }

    public void setRepository(SearchDataSource<?, ?> repository) {
        this.repository = repository;
    }

    public void clearRepository() {
        repository = null;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Drops the repository reference when the ViewModel is cleared.
        clearRepository();
    }
}
