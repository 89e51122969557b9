/*
 * Drives the homepage floating buoy. It observes the view model's buoy LiveData with the fragment
 * as lifecycle owner, and on each update it shows or hides the float layout and limits where the
 * layout can sit. It also reports an exposure event, loads the icon image, and wires the click and
 * close handlers. Only the first entry of the data list is rendered. Closing hides the layout and,
 * when a close event is present, posts a request to the API the event names, carrying its return
 * parameter.
 */
package app.home.refresh;

import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.taobao.global.homepage.model.bean.BuoyBean;
import com.taobao.global.homepage.model.bean.CloseEventBean;
import com.taobao.global.homepage.viewmodel.HomepageViewModel;
import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.tmall.falsework.interactor.ApiRepository;
import com.tmall.falsework.servicehub.ServiceHub;
import com.tmall.falsework.ui.widget.FloatLayout;

import core.platform.ui.statusbar.SystemBarDecorator;
import app.homepage.util.spm.SpmUtil;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.tracking.page.service.TrackingService;
import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.data.api.ApiRequestImpl;
import app.data.api.DefaultApiUseCase;
import app.log.Logger;
import analytics.bridge.AnalyticsBridge;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.GlobalScope;

public class BuoyController {

    public FloatLayout          floatLayout;
    public ViewGroup            container;
    public Fragment             fragment;

    public BuoyController(Fragment fragment, FloatLayout floatLayout, ViewGroup container) {
        this.fragment = fragment;
        this.floatLayout = floatLayout;
        this.container = container;
    }

    public void observeBuoy(HomepageViewModel viewModel) {
        // Because the fragment is the lifecycle owner, updates stop once its lifecycle ends. Each
        // emission re-runs the whole setup below and replaces any listeners set by an earlier
        // emission.
        viewModel.getBuoyData().observe(fragment, new Observer<BuoyBean>() {
            @Override
            public void onChanged(BuoyBean buoyBean) {
                // A null bean, a null list or an empty list all hide the buoy. Only a layout that
                // is currently visible is switched to GONE.
                if (buoyBean == null || buoyBean.data == null || buoyBean.data.size() == 0) {
                    if (floatLayout.getVisibility() == View.VISIBLE) {
                        floatLayout.setVisibility(View.GONE);
                    }
                    return;
                }

                floatLayout.setVisibility(View.VISIBLE);

                final ImageView icon = floatLayout.findViewById(R.id.icon);
                final TUrlImageView closeIcon = floatLayout.findViewById(R.id.close_btn);

                // Only the first element is rendered, and any later entries are ignored.
                final BuoyBean.Data data = buoyBean.data.get(0);
                if (data == null) {
                    return;
                }

                // The status bar height, the screen width and the container's bottom edge are
                // passed to setBounds as 0, screen width, status bar height and container bottom.
                // getBottom() is 0 until the container has been laid out.
                int statusBarHeight = new SystemBarDecorator(fragment.getActivity()).getSystemBarInfo().getStatusBarHeight();
                DisplayMetrics dm = fragment.getResources().getDisplayMetrics();

                int bottom = container.getBottom();
                floatLayout.setBounds(0, dm.widthPixels, statusBarHeight, bottom);

                // Server-supplied exposure parameters take precedence. Without them, a fixed
                // floaticon spm is reported on the home page.
                if (data.exposureParam != null) {
                    // 上报曝光埋点
                    AnalyticsBridge.sendPageEvent("home-page", data.exposureParam.arg1, data.exposureParam.args);
                } else {
                    Map<String, String> args = new HashMap<>(1);
                    args.put("spm", "a2w01.home-page.floaticon.1");
                    AnalyticsBridge.sendPageEvent("home-page", "/a2w01.home-page.floaticon", args);
                }

                if (!TextUtils.isEmpty(data.iconImgUrl)) {
                    ImageRequest request = ImageLoader.getInstance().load(data.iconImgUrl);
                    // When the load result arrives, its drawable is placed on the icon.
                    request.setListener(result -> {
                        icon.setImageDrawable(result.getDrawable());
                        return false;
                    });
                    request.start();

                    // The click handler is installed only when an icon URL exists. It uses the
                    // server's args map when that map is non-empty and reads spm from it.
                    // Otherwise it builds spm from the current page spm: with no page id set, this
                    // gives a2w01.home-page.floaticon.1.
                    icon.setOnClickListener(v -> {
                        try {
                            String spm;
                            Map<String, String> b;
                            if (data.clickParam == null || data.clickParam.args == null || data.clickParam.args.size() <= 0) {
                                spm = SpmUtil.buildSpm("floaticon", "1");
                                b = new HashMap<>(1);
                                b.put("spm", spm);
                            } else {
                                spm = data.clickParam.args.get("spm");
                                b = data.clickParam.args;
                            }
                            MessageTrackUtils.trackClick(Uri.parse(data.linkUrl), spm);
                            ServiceHub.getService(TrackingService.class)
                                    .trackSpmClick(spm, b);
                            AnalyticsBridge.sendPropertiesEvent("home-page", "/a2w01.home-page.floaticon", b);
                        } catch (Exception e) {
                            Logger.error("Homepage", "BuoyController", "float widget click error. e: %s", e);
                        }
                    });
                }

                // When showClose is false, the close button is hidden and setup stops. When the
                // close image URL is empty, setup also stops, and the close button keeps its
                // current visibility and any earlier listener.
                if (!data.showClose) {
                    closeIcon.setVisibility(View.GONE);
                    return;
                }

                if (TextUtils.isEmpty(data.closeImgUrl)) {
                    return;
                }

                closeIcon.setImageUrl(data.closeImgUrl);
                closeIcon.setOnClickListener(v -> {
                    // The buoy is hidden first, so it disappears even if the request below fails.
                    floatLayout.setVisibility(View.GONE);

                    if (data.closeEvent != null) {
                        try {
                            // The request targets the API named by the close event, at version
                            // 1.0. It runs on GlobalScope, so it is not cancelled with the
                            // fragment, and the JSON response is not inspected here.
                            ApiRequestImpl apiRequest = new ApiRequestImpl.ApiRequestBuilder(data.closeEvent.fatigueApi, "1.0")
                                    .build();
                            DefaultApiUseCase<CloseEventBean.CloseRequestParam, JSONObject> apiCall =
                                    new DefaultApiUseCase<>(new ApiRepository<>(apiRequest, JSONObject.class));
                            apiCall.execute(new CloseEventBean.CloseRequestParam(data.closeEvent.fatigueReturnParam), GlobalScope.INSTANCE);
                        } catch (Exception e) {
                            Logger.errorFormat("Homepage", "BuoyController", "float widget close post error. e: %s", e);
                        }
                    }

                });
            }
        });
    }
}
