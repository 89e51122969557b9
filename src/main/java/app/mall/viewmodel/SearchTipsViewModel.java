/*
 * Loads the mall first page for a fixed region and language and exposes only its search tips.
 * loadFirstPage lets the use case write its results into firstPageResult. searchTips maps each
 * result to the tips list or to null.
 */
package app.mall.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.taobao.global.mall.model.MallFirstPageVO;
import com.taobao.global.mall.model.response.SearchDataResponse;
import com.taobao.global.mall.repository.MallRequestParam;
import com.tmall.falsework.interactor.Status;

import app.data.api.Result;
import app.mall.usecase.FirstPageUseCase;

import java.util.List;

public class SearchTipsViewModel extends ViewModel {

    public FirstPageUseCase useCase;

    public MediatorLiveData<Result<MallFirstPageVO>> firstPageResult;
    public LiveData<List<SearchDataResponse>> searchTips;

    public SearchTipsViewModel() {
        firstPageResult = new MediatorLiveData<>();

        // Only CACHE and SUCCESS results that carry data give tips. A result without data, or with
        // any other status, gives null, so observers must treat null as no tips.
        searchTips = Transformations.map(firstPageResult, input -> {
            MallFirstPageVO page = input.getData();
            if (page == null)
                return null;
            Status status = input.getStatus();
            switch (status) {
                case CACHE:
                case SUCCESS:
                    return page.searchTips;
                default:
                    return null;
            }
        });

        useCase = new FirstPageUseCase();
    }

    /**
     * Each call starts another request that feeds the same firstPageResult.
     */
    public void loadFirstPage() {
        MallRequestParam param = new MallRequestParam();
        param.regionId = "tw";
        param.language = "zh-TW";
        useCase.execute(param, firstPageResult, ViewModelKt.getViewModelScope(this));
    }

}
