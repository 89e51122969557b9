/*
 * Fetches the user's login configuration through a data source and forwards either the loaded view
 * object or an error to the attached view. Both callbacks check checkViewNull before touching
 * getView, so when that check reports true the result is dropped instead of being delivered.
 */
package com.alibaba.global.message.category.presenter;

import com.alibaba.global.message.base.BasePresenter;
import com.alibaba.global.message.category.adapter.vo.UserLoginConfigVo;
import com.alibaba.global.message.category.view.IMsgCenterLoginView;
import com.alibaba.global.message.mtop.datasource.IUserLoginConfigDataSource;
import com.alibaba.global.message.mtop.datasource.impl.UserLoginConfigConfigDataSource;

public class MsgCenterLoginPresenter extends BasePresenter<IMsgCenterLoginView> {

    public void loadUserLoginConfig() {
        // A new data source is created on each call, so no state is kept between loads.
        UserLoginConfigConfigDataSource dataSource = new UserLoginConfigConfigDataSource();
        dataSource.queryUserStatus(new IUserLoginConfigDataSource.Callback() {
            @Override
            public void onError() {
                if (checkViewNull()) {
                    return;
                }
                getView().onLoadUserLoginConfigError();
            }

            @Override
            public void onLoaded(UserLoginConfigVo data) {
                if (checkViewNull()) {
                    return;
                }
                getView().onLoadUserLoginConfig(data);
            }
        });
    }
}
