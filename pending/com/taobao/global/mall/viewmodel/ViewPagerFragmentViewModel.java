/*
 * Loads the component list for one pager tab. loadChannel packs its arguments into a ChannelArgs
 * and posts it to channelTrigger; switchMap turns each posted value into a fresh fetchComponents
 * LiveData and drops the previous one, so channelData carries only the latest request. pageStatus
 * is updated alongside, and the components list is reused instead of fetched when it is non-empty
 * and no refresh is forced.
 */
package com.taobao.global.mall.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import b.p.f.c.h_2;
import b.p.f.c.w_2;

import com.taobao.global.mall.model.MallPageVO;
import com.taobao.global.mall.repository.MallDataSource;
import com.taobao.global.mall.repository.MallPageRepository;
import com.taobao.global.mall.repository.MallRequestParam;
import com.taobao.global.mall.track.MallTracker;
import com.tmall.flatview.ext.components.Components;

import java.util.ArrayList;

public class ViewPagerFragmentViewModel extends ViewModel {

    public ArrayList<Components> components = new ArrayList<>();
    public MutableLiveData<Integer> pageStatus = new MutableLiveData<>();

    public MutableLiveData<ChannelArgs> channelTrigger = new MutableLiveData<>();
    public LiveData<ComponentsResult> channelData = Transformations.switchMap(channelTrigger, new Function() {
        @Override
        public Object apply(Object input) {
            ChannelArgs args = (ChannelArgs) input;
            return fetchComponents(args.tabId, args.channelId, args.forceRefresh);
        }
    });
    public MallPageRepository repository = new MallPageRepository(new MallDataSource());
    public b.o.h.q.m.f.a_2 listener = null;

    /**
     * Uses setValue, so it must be called on the main thread; each call starts a new fetch through
     * channelData's switchMap.
     */
    public void loadChannel(int tabId, String channelId, boolean forceRefresh) {
        ChannelArgs args = new ChannelArgs();
        args.tabId = tabId;
        args.channelId = channelId;
        args.forceRefresh = forceRefresh;
        channelTrigger.setValue(args);
    }

    public b.o.h.q.m.f.a_2 getListener() {
        return listener;
    }

    public void setListener(b.o.h.q.m.f.a_2 listener) {
        this.listener = listener;
    }

    /**
     * Returns a fresh LiveData per call; a null tabId yields one that never emits, which only
     * direct callers can cause because loadChannel boxes an int.
     */
    public final LiveData<ComponentsResult> fetchComponents(Integer tabId, String channelId,
                boolean forceRefresh) {
        MediatorLiveData<ComponentsResult> result = new MediatorLiveData<>();
        if (tabId == null) {
            return result;
        }
        if (components.isEmpty() || forceRefresh) {
            MallRequestParam params = new MallRequestParam();
            params.channelId = channelId;
            params.language = "zh-TW";
            params.regionId = "tw";
            h_2 useCase = new h_2<>(false, params);
            // Results are forwarded only while the returned mediator is observed, which switchMap
            // does until the next trigger replaces it.
            result.addSource(repository.fetchPage(useCase), new Observer<w_2<MallPageVO>>() {
                @Override
                public void onChanged(w_2<MallPageVO> data) {
                    if (data != null) {
                        // pageStatus mirrors the a field of every non-null emission, but result is
                        // set and the page SPM updated only when a is 0.
                        pageStatus.setValue(data.a);
                        if (data.a == 0) {
                            ArrayList<Components> pageComponents = data.b.components;
                            MallTracker.getInstance().updatePageSpm(data.b.channelId, data.b.spmAb);
                            ComponentsResult componentsResult = new ComponentsResult(tabId, pageComponents);
                            result.setValue(componentsResult);
                        }
                    }
                }
            });
        } else {
            // Cached path: status 1 and the current list are emitted at once, with no request.
            pageStatus.setValue(1);
            result.setValue(new ComponentsResult(tabId, components));
        }
        return result;
    }

    /**
     * Bundles the three loadChannel arguments so they travel as one LiveData value.
     */
    public static class ChannelArgs {
        public int tabId;
        public String channelId;
        public boolean forceRefresh;
    }

    /**
     * Pairs components with the tabId they were loaded for, so observers can tell which tab a
     * result belongs to.
     */
    public static class ComponentsResult {
        public int tabId;
        public ArrayList<Components> components;

        public ComponentsResult(int tabId, ArrayList<Components> components) {
            this.tabId = tabId;
            this.components = components;
        }
    }

}
