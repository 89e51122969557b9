/*
 * Callbacks MsgCenterLoginPresenter uses to deliver either the loaded login configuration or a
 * load failure to the screen.
 */
package com.alibaba.global.message.category.view;

import com.alibaba.global.message.base.IBaseView;
import com.alibaba.global.message.category.adapter.vo.UserLoginConfigVo;

public interface IMsgCenterLoginView extends IBaseView {

    void onLoadUserLoginConfig(UserLoginConfigVo vo);

    void onLoadUserLoginConfigError();
}
