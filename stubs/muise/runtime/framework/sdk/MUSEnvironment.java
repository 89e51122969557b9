// Stand-in for the muise runtime's environment (muise.runtime.framework.sdk): the live pages by id and the
// adapters the host app gives the engine (network, url, image, video, navigation). This app gives it none.
package muise.runtime.framework.sdk;

import com.taobao.android.muise_sdk.MUSDKInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import muise.runtime.framework.sdk.adapter.HttpAdapter;
import muise.runtime.framework.sdk.adapter.ImageAdapter;
import muise.runtime.framework.sdk.adapter.URIAdapter;
import muise.runtime.framework.sdk.adapter.VideoCreator;

public final class MUSEnvironment {
    private static final MUSEnvironment INSTANCE = new MUSEnvironment();
    private final Map<Integer, MUSDKInstance> instances = new ConcurrentHashMap<>();
    private HttpAdapter httpAdapter;
    private URIAdapter uriAdapter;
    private ImageAdapter imageAdapter;
    private VideoCreator videoCreator;
    private ActivityNav activityNav;

    private MUSEnvironment() {
    }

    public static MUSEnvironment getInstance() {
        return INSTANCE;
    }

    public void register(MUSDKInstance instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    public void unregister(int instanceId) {
        instances.remove(instanceId);
    }

    public HttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    public URIAdapter getUriAdapter() {
        return uriAdapter;
    }

    public ImageAdapter getImageAdapter() {
        return imageAdapter;
    }

    public VideoCreator getVideoCreator() {
        return videoCreator;
    }

    public ActivityNav getActivityNav() {
        return activityNav;
    }
}
