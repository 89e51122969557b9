/*
 * Declares an empty generic view interface that adds no members.
 */
package com.alibaba.global.message.ui.mvp

interface IView<T> {
}
