/*
 * Declares presenter loading keyed by bit flags: local is 1, network is 16, and both together are
 * 17.
 */
package com.alibaba.global.message.ui.mvp

interface IPresenter {
    companion object {
        val LOAD_LOCAL = 1 //读取本地消息
        val LOAD_NET = 1 shl 4 //请求服务端消息
        val LOAD_LOACAL_AND_NET = LOAD_LOCAL or LOAD_NET//同时读取本地消息跟服务端消息
    }

    fun loadData(type:Int)
}
