/*
 * Loads the mall first page through the shared mall repository and flattens the response into a
 * MallFirstPageVO. The result holds the tabs, the search tips and the selected tab's components.
 */
package app.mall.usecase;

import com.taobao.global.mall.model.MallFirstPageVO;
import com.taobao.global.mall.model.response.MallResponse;
import com.taobao.global.mall.model.response.TabDataResponse;
import com.taobao.global.mall.repository.MallRequestParam;
import com.tmall.falsework.interactor.ApiUseCase;

import app.mall.banner.ComponentParser;

public class FirstPageUseCase extends ApiUseCase<MallRequestParam, MallFirstPageVO, MallResponse> {

    /**
     * Each instance builds its own repository through MallRepositoryFactory.
     */
    public FirstPageUseCase() {
        super(MallRepositoryFactory.createRepository());
    }

    @Override
    public MallFirstPageVO parse(MallResponse response) {
        MallFirstPageVO pageVO = new MallFirstPageVO();

        // Missing data yields an empty VO rather than an error. When only tabData is missing, tabs
        // and search tips are still filled while the tab fields keep their defaults.
        MallResponse.TopResponse top = response.data;
        if (top != null) {
            pageVO.tabModels = top.tabList;
            pageVO.searchTips = top.searchTips;
            TabDataResponse tabData = top.tabData;
            if (tabData != null) {
                pageVO.categoryId = tabData.tabId;
                pageVO.channelId = tabData.channelId;
                pageVO.needLoadRecommend = tabData.needLoadRecommand;
                pageVO.spmAb = tabData.spmAB;
                pageVO.components = ComponentParser.parseComponents(tabData.section);
            }
        }
        return pageVO;
    }
}
