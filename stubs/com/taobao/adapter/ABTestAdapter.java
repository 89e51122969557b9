// Stand-in for the media SDK's A/B-test adapter: the app tells the player SDK the user's bucket of
// an experiment (component, module).
package com.taobao.adapter;

public interface ABTestAdapter {
    String getBucket(String component, String module);
}
