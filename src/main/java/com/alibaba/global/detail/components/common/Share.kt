/*
 * Serializable share data: URL, title and image list, all defaulting to null.
 */
package com.alibaba.global.detail.components.common

import java.io.Serializable

open class Share(
  val shareUrl: String? = null,
  val shareTitle: String? = null,
  val shareImages: List<String>? = null,
) : Serializable
