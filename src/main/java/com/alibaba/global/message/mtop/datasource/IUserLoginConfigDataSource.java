/*
 * Contract for querying the user's status configuration, with Callback receiving either a
 * UserLoginConfigVo or a bare error.
 */
package com.alibaba.global.message.mtop.datasource;

import com.alibaba.global.message.category.adapter.vo.UserLoginConfigVo;

public interface IUserLoginConfigDataSource {
    void queryUserStatus(Callback callback);

    interface Callback {
        void onLoaded(UserLoginConfigVo loginConfigVo);

        void onError();
    }
}
