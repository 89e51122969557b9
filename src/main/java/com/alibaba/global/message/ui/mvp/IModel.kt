/*
 * Declares a model contract that loads data selected by an integer type.
 */
package com.alibaba.global.message.ui.mvp

interface IModel {
    fun loadData(type:Int)
}
