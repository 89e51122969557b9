/*
 * Loads one mall channel page through the shared mall repository and copies the response's tab
 * data into a MallPageVO.
 */
package app.mall.usecase;

import com.taobao.global.mall.model.MallPageVO;
import com.taobao.global.mall.model.response.MallResponse;
import com.taobao.global.mall.model.response.TabDataResponse;
import com.taobao.global.mall.repository.MallRequestParam;
import com.tmall.falsework.interactor.ApiUseCase;

import app.mall.banner.ComponentParser;

public class PageUseCase extends ApiUseCase<MallRequestParam, MallPageVO, MallResponse> {

    public PageUseCase() {
        super(MallRepositoryFactory.createRepository());
    }

    @Override
    public MallPageVO parse(MallResponse response) {
        MallPageVO pageVO = new MallPageVO();
        // Unlike FirstPageUseCase, nothing is checked here. response.data and its tabData must be
        // non-null, or a NullPointerException is thrown. Tabs and search tips are not copied.
        TabDataResponse tabData = response.data.tabData;
        pageVO.categoryId = tabData.tabId;
        pageVO.channelId = tabData.channelId;
        pageVO.spmAb = tabData.spmAB;
        pageVO.components = ComponentParser.parseComponents(tabData.section);
        return pageVO;
    }
}
