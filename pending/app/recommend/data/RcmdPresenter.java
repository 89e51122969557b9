package app.recommend.data;

import app.recommend.RecommendConfig;
import g.r.f.u.f.e.r.d_2;
import g.r.f.u.f.e.r.e_2;
import g.r.f.u.f.e.r.f_2;

public class RcmdPresenter extends f_2<RcmdDataSource> {

    public String scene;
    public RecommendConfig config;

    public RcmdPresenter(e_2<RcmdDataSource> pageConfig, RcmdDataSource model, RecommendConfig config, String scene) {
        super(pageConfig, model);
        this.config = config;
        this.scene = scene;
        // 按跳转参数创建新的页面
        o(new d_2() {
            @Override
            public RcmdPresenter a(String sid) {
                // The single-argument constructor uses the shared SDK and the default page size of
                // 20.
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
