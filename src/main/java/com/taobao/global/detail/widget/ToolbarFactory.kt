package com.taobao.global.detail.widget

/**
 * The product page's toolbar maker that TmgProductDetail.instance holds; no caller in the tree
 * asks it for anything yet.
 */
interface ToolbarFactory
