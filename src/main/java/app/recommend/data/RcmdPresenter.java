/*
 * Holds the data source for one recommendation page together with its scene and config. Its child
 * page creator builds a new page for a given sid. That page gets a new data source on the shared
 * SDK context, with jumpArgs set to the sid, and a presenter that shares this one's page config,
 * config and scene.
 */
package app.recommend.data;

import com.taobao.android.searchbaseframe.business.srp.widget.ChildPageCreator;
import com.taobao.android.searchbaseframe.business.srp.widget.PageHost;
import com.taobao.android.searchbaseframe.business.srp.widget.XslPageConfig;
import app.recommend.RecommendConfig;

public class RcmdPresenter extends PageHost<RcmdDataSource> {

    public String scene;
    public RecommendConfig config;

    public RcmdPresenter(XslPageConfig<RcmdDataSource> pageConfig, RcmdDataSource model, RecommendConfig config, String scene) {
        super(pageConfig, model);
        this.config = config;
        this.scene = scene;
        // 按跳转参数创建新的页面
        setChildPageCreator(new ChildPageCreator() {
            @Override
            public RcmdPresenter create(String sid) {
                RcmdDataSource model = new RcmdDataSource(scene);

                model.addTppParam("jumpArgs", sid);

                return new RcmdPresenter(pageConfig, model, config, scene);
            }
        });
    }

    public String getScene() {
        return this.scene;
    }

    public RecommendConfig getConfig() {
        return this.config;
    }

    public void setConfig(RecommendConfig config){
        this.config = config;
    }
}
