package plugin.scanqrcode;

import c.b.a.k.c_2;

import app.hybrid.plugin.HybridPluginInfo;

import com.taobao.global.scanqrcode.bridge.ScanQRCodeWVPlugin;

/**
 * Registers ScanQRCodeWVPlugin under the name returned by getName.
 */
public class ScanQRCodePlugin implements HybridPluginInfo {

    @Override
    public Class<? extends c_2> getPluginClass() {
        return ScanQRCodeWVPlugin.class;
    }

    @Override
    public String getName() {
        return "GBWVScan";
    }
}
