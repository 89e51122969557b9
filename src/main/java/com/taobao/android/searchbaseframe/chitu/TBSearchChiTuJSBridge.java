package com.taobao.android.searchbaseframe.chitu;

import container.bridge.api.jsbridge.JSBridge;

/**
 * The JS bridge of the ChiTu debug tool ("XSearchChiTuJSBridge"), which the tool's web panel
 * calls; the app hands out its class only (ChiTuJSBridgeService).
 */
public class TBSearchChiTuJSBridge extends JSBridge {
}
