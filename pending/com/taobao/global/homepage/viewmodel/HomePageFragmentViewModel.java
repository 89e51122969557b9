/*
 * Holds the homepage screen state. fetchHomepage loads into homepageResult, and the constructor
 * derives the sections, login bar, search bar and pop entity LiveData from that one source, so
 * each new result updates all of them. loadOrangeConfig reads two remote switches and hands them
 * to applyConfig, which posts the scan switch and the wallet state. The repository is built in the
 * constructor, so fetchHomepage can be called right after construction.
 */
package com.taobao.global.homepage.viewmodel;

import androidx.lifecycle.LiveData;
import android.text.TextUtils;

import lib.arch.mvvm.data.Request;
import lib.arch.mvvm.data.Resource;
import app.log.Logger;
import lib.global.kit.home.repo.HomepageDataSource;
import lib.global.kit.home.repo.HomepageRepository;

import com.taobao.global.homepage.model.HomepageVO;
import com.taobao.global.homepage.model.LoginStatusVO;
import com.taobao.global.homepage.model.bean.LoginBarBean;
import com.taobao.global.homepage.model.bean.PopEntityBean;
import com.taobao.global.homepage.model.bean.SearchBarBeanV2;
import com.taobao.global.homepage.network.HomepageParams;
import com.taobao.global.homepage.tools.orange.HpOrangeConfig;
import com.taobao.global.homepage.tools.orange.HpOrangeConfig.WalletModel;
import com.taobao.orange.OrangeConfig;
import com.tmall.flatview.ext.components.Components;

import support.arch.live.BaseViewModel;
import support.arch.live.LiveTransforms;
import support.arch.live.SourceLiveData;
import support.arch.live.ValueLiveData;

import java.util.ArrayList;
import java.util.Iterator;

public class HomePageFragmentViewModel extends BaseViewModel {

    public HomepageRepository homepageRepository;

    /**
     * Filled by homepageRepository.load in fetchHomepage and mapped by the constructor into the
     * other homepage LiveData.
     */
    public SourceLiveData<Resource<HomepageVO>> homepageResult = new SourceLiveData<>();

    public LiveData<Resource<HomepageVO>> homepageSections;

    public ValueLiveData<LoginStatusVO> loginStatus = new ValueLiveData<>();

    public LiveData<LoginBarBean> loginBar;

    public LiveData<SearchBarBeanV2> searchBar;

    public LiveData<PopEntityBean> popEntity;

    public ValueLiveData<String> scanSwitch = new ValueLiveData<>();

    public ValueLiveData<WalletModel> walletModel = new ValueLiveData<>();

    public ValueLiveData<Boolean> walletVisible = new ValueLiveData<>();

    public HomePageFragmentViewModel() {
        // Only results with status 1 are edited, and any other status passes through unchanged.
        // The sections list is changed in place and the same resource object is returned.
        homepageSections = LiveTransforms.map(homepageResult,x -> {
            if (x.status == 1) {
                ArrayList<Components> componentsList = x.data.sections;
                int index = -1;
                Iterator<Components> iterator = componentsList.iterator();
                int count = 0;
                while (iterator.hasNext()) {
                    Components entity = iterator.next();
                    if (TextUtils.equals(entity.moduleId, "FlashSale")) {
                        iterator.remove();
                        index = count;
                    } else {
                        count++;
                    }
                }
                // index holds the last FlashSale position counted among the kept modules. A FlashSale
                // with no kept module before it removes nothing extra.
                if (index-- > 0 && index < componentsList.size() && componentsList.get(index) != null) {
                    componentsList.remove(index);
                }
            }

            return x;
        });
        // Statuses 0 and 1 both read data, so data and globalBeanV2 must be non-null in those
        // states; any other status yields null.
        loginBar = LiveTransforms.map(homepageResult,x -> {
            if (x.status == 0 || x.status == 1) {
                 return x.data.globalBeanV2.loginBar;
            }
            return null;
        });
        // Unlike the other maps, status 2 yields an empty SearchBarBeanV2 instead of null.
        searchBar = LiveTransforms.map(homepageResult, x -> {
            switch (x.status) {
                case 0:
                case 1:
                    return ((HomepageVO) x.data).globalBeanV2.searchBar;
                case 2:
                    return new SearchBarBeanV2();
                default:
                    return null;
            }
        });
        LiveTransforms.map(homepageResult, x -> {
            if (x.status == 0 || x.status == 1) {
                return ((HomepageVO) x.data).globalBeanV2.atmosphereBG;
            }
            return null;
        });
        popEntity = LiveTransforms.map(homepageResult, x -> {
            if (x.status == 0 || x.status == 1) {
                return ((HomepageVO) x.data).globalBeanV2.popEntity;
            }
            return null;
        });

        homepageRepository = new HomepageRepository(new HomepageDataSource());
    }

    /**
     * A null or empty scan value falls back to "0". A non-null wallet is posted before
     * walletVisible turns true. A null wallet only hides it and leaves the last walletModel value
     * in place.
     */
    public void applyConfig(String scanOrange, WalletModel walletOrange) {
        if (!TextUtils.isEmpty(scanOrange)) {
            scanSwitch.post(scanOrange);
        } else {
            //默认配置
            scanSwitch.post("0");
        }
        if (walletOrange != null) {
            walletModel.post(walletOrange);
            walletVisible.post(true);
        } else {
            walletVisible.post(false);
        }
    }

    /**
     * Both keys live in the "homepage-android" namespace. An empty wallet string skips parsing,
     * and a parse failure also gives null, so either case ends with walletVisible false.
     */
    public void loadOrangeConfig(){
        String orange = OrangeConfig.getInstance().getConfig("homepage-android","homepage_scan_switch","0");
        Logger.log(3,"Homepage","TBGlobalHomePageOrangeConfig","update scan config: "+orange);
        String scanPageSwitch = TextUtils.isEmpty(orange)?"0":orange;

        String walletStr = OrangeConfig.getInstance().getConfig("homepage-android", "homepage_wallet_switch", "");
        WalletModel walletModel = null;
        Logger.log(3,"Homepage","TBGlobalHomePageOrangeConfig","top right config----"+walletStr);
        if(!TextUtils.isEmpty(walletStr)){
            walletModel = HpOrangeConfig.parseWallet(walletStr);
        }
        applyConfig(scanPageSwitch,walletModel);
    }

    /**
     * Region and language are fixed, and the Request flag is the inverse of preLoad. The
     * repository delivers its result into homepageResult, which updates every mapped LiveData.
     */
    public void fetchHomepage(boolean preLoad) {
        HomepageParams params = new HomepageParams();
        params.appId = "";
        params.language = "zh-TW";
        params.regionId = "tw";
        Request request = new Request(!preLoad, params);
        homepageRepository.load(request, homepageResult);
    }
}
