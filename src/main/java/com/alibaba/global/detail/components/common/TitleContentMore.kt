package com.alibaba.global.detail.components.common

import java.io.Serializable

/**
 * 带有跳转的组件模型
 */
open class TitleContentMore(
  val title: String? = null,
  val content: String? = null,
  val jumpURL: String? = null,
  val numberOfKey: Int = 0,
  val numberOfLine: Int = -1,
) : Serializable
