/*
 * Exposes the mall first-page load as LiveData: loadFirstPage hands a request to the repository,
 * which writes into firstPageResult, and searchTips is derived from that same LiveData.
 */
package com.taobao.global.mall.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import b.p.f.c.h_2;
import b.p.f.c.w_2;

import com.taobao.global.mall.model.MallFirstPageVO;
import com.taobao.global.mall.model.response.SearchDataResponse;
import com.taobao.global.mall.repository.MallDataSource;
import com.taobao.global.mall.repository.MallFirstPageRepository;
import com.taobao.global.mall.repository.MallRequestParam;

import java.util.ArrayList;

public class MallContainerViewModel extends ViewModel {

    public MediatorLiveData<w_2<MallFirstPageVO>> firstPageResult = new MediatorLiveData<>();
    /**
     * Maps each value of firstPageResult; as with any Transformations.map result, the function
     * runs only while searchTips has an active observer.
     */
    public LiveData<ArrayList<SearchDataResponse>> searchTips = Transformations.map(firstPageResult, new Function() {
        @Override
        public Object apply(Object input) {
            w_2<MallFirstPageVO> resource = (w_2<MallFirstPageVO>) input;
            // Only when the a field is 0 or 1 are the tips taken from b; every other value of a
            // yields null.
            if (resource.a == 0 || resource.a == 1) {
                return resource.b.searchTips;
            } else {
                return null;
            }
        }
    });
    public MallFirstPageRepository repository = new MallFirstPageRepository(new MallDataSource());

    public void loadFirstPage() {
        MallRequestParam params = new MallRequestParam();
        params.regionId = "tw";
        params.language = "zh-TW";
        h_2 useCase = new h_2<>(true, params);
        repository.fetchFirstPage(useCase, firstPageResult);
    }

}
