/*
 * Callback that receives a host page together with its root HC configuration.
 */
package app.hybrid;

import com.alibaba.aliweex.hc.HCConfig;

import app.ui.HostPage;

public interface ConfigLoadListener {
  void onConfigReady(HostPage host, HCConfig rootConfig);
}
