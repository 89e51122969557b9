package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.cyrarex.feimagesearch.ISSYSCaptureActivity;

import java.util.Map;

/**
 * The image search's start page: the camera page the search bars' camera icon and the image tips
 * open (their links' path /imagesearch/homepage, which CommonPathReplaceInterceptor leaves alone).
 */
public class ARouter$$Group$$imagesearch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/imagesearch/homepage", RouteMeta.build(RouteType.ACTIVITY, ISSYSCaptureActivity.class, "/imagesearch/homepage", "imagesearch", null, -1, -2147483648));
  }
}
