/*
 * Registers the scan QR code WindVane plugin class with the hybrid container under the name
 * GBWVScan.
 */
package plugin.scanqrcode;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import app.hybrid.plugin.HybridPluginInfo;

import com.taobao.global.scanqrcode.bridge.ScanQRCodeWVPlugin;

public class ScanQRCodePlugin implements HybridPluginInfo {

    @Override
    public Class<? extends WVApiPlugin> getPluginClass() {
        return ScanQRCodeWVPlugin.class;
    }

    @Override
    public String getName() {
        return "GBWVScan";
    }
}
