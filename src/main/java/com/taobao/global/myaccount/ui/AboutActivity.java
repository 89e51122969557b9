/*
 * About screen listing policy links and the app version. onCreate starts the policy load through
 * AboutPolicyViewModel and observes its LiveData, rebuilding the list adapter on every change. It
 * falls back to two built-in service and privacy entries when the result or its list is null.
 * Tapping the version text drives a tap counter kept in lastClickTime and clickCount, which
 * handleVersionTap and resetClickState share; five quick taps show a debug info toast.
 */
package com.taobao.global.myaccount.ui;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taobao.global.myaccount.tab.entities.AboutPagePolicyEntity;
import com.taobao.tmoversea.android.R;
import com.tmall.falsework.ui.widget.toolbar.NavToolbar;

import app.platform.PlatformInfo;
import app.ui.helper.ToastHelper;
import app.account.binding.AboutBinding;
import g.r.j.t.viewmodel.adapter.PolicyAdapter;
import app.myaccount.tab.view.AboutPolicyViewModel;
import app.mall.home.debug.DebugInfo;
import app.page.TrackedActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/myaccount/about")
public class AboutActivity extends TrackedActivity {

  // 上次点击时间
  public long lastClickTime = 0L;
  // 点击次数
  public int clickCount = 0;

  /**
   * Counts taps that each come within 1000 ms of the previous one. A tap after a longer gap only
   * resets the state and is not itself counted, so the tap after it starts a new run at 1.
   * Example: taps at 0, 400, 800, 1200 and 1600 ms bring clickCount to 5 on the fifth tap and show
   * the toast. A tap at 2700 ms after one at 1600 ms resets instead. elapsedRealtime keeps the
   * gaps unaffected by wall-clock changes.
   */
  public final void handleVersionTap() {
    long currentTime = SystemClock.elapsedRealtime();

    // 判断是否需要重置状态
    if (lastClickTime > 0 && (currentTime - lastClickTime) > 1000) {
      resetClickState();
    } else {
      lastClickTime = currentTime;
      clickCount++;

      // 达到5次点击
      if (clickCount >= 5) {
        ToastHelper.showPlain(this, DebugInfo.getInstance().getDebugInfo(getApplicationContext()));
        // Resetting after the toast means another full run of five taps is needed to show it
        // again.
        resetClickState();
      }
    }
  }

  public final void resetClickState() {
    lastClickTime = 0L;
    clickCount = 0;
  }

  public AboutPolicyViewModel viewModel;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AboutBinding binding = AboutBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    new NavToolbar.Builder().findToolbar(this, R.id.toolbar).setTitle(R.string.myaccount_about_title);

    viewModel = ViewModelProviders.of(this).get(AboutPolicyViewModel.class);
    // The load starts before the observer is attached; a value that is already set is still
    // delivered once the observer becomes active.
    viewModel.loadPolicy();
    binding.policesRecycler.setLayoutManager(new LinearLayoutManager(this));
    viewModel.getPolicy().observe(this, new Observer<AboutPagePolicyEntity>() {
      @Override public void onChanged(AboutPagePolicyEntity aboutPagePolicyEntity) {
        List<AboutPagePolicyEntity.Policy> policies = null;
        // A null entity or a null list falls back to the two defaults, while an empty but non-null
        // list is shown as an empty list.
        if (aboutPagePolicyEntity != null && aboutPagePolicyEntity.policy != null) {
          policies = aboutPagePolicyEntity.policy;
        } else {
          policies = new ArrayList<>();
          AboutPagePolicyEntity.Policy policy = new AboutPagePolicyEntity.Policy();
          policy.title = getString(R.string.myaccount_about_service_policy);
          policy.linkUrl = getString(R.string.myaccount_about_service_default_url);
          policies.add(policy);
          policy = new AboutPagePolicyEntity.Policy();
          policy.title = getString(R.string.myaccount_about_privacy_policy);
          policy.linkUrl = getString(R.string.myaccount_about_policy_default_url);
          policies.add(policy);
        }
        // A new adapter is set on every emission rather than updating the existing one.
        binding.policesRecycler.setAdapter(new PolicyAdapter(policies));
      }
    });

    String channel = PlatformInfo.getChannel();
    // Without a channel only the version name is shown; otherwise the formatted string combines
    // the version name, the app key and the channel.
    if (TextUtils.isEmpty(channel)) {
      binding.appVersion.setText(PlatformInfo.getVersionName());
    } else {
      binding.appVersion.setText(getString(R.string.myaccount_about_app_version, PlatformInfo.getVersionName(), PlatformInfo.getAppKey(), channel));
    }
    // Every tap goes through handleVersionTap, which keeps the counter state on this activity.
    binding.appVersion.setOnClickListener(v -> handleVersionTap());
  }

  @Override public String getPageName() {
    return "about";
  }

  @Override public boolean isDarkStatusBar() {
    return true;
  }
}
