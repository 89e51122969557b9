package app.detail.track

import app.platform.PlatformInfo

// spacings from the 375-wide design, scaled to the screen width
object DetailSpacing {
    /**
     * These values are computed once, on first use of the object. For example, 19 on a 750 px
     * width gives 38.
     */
    val spacing19 = DisplayUtil2.scaleToDesign(19f, PlatformInfo.getContext())
    val spacing9 = DisplayUtil2.scaleToDesign(9f, PlatformInfo.getContext())
    val spacing10 = DisplayUtil2.scaleToDesign(10f, PlatformInfo.getContext())
    val spacing6 = DisplayUtil2.scaleToDesign(6f, PlatformInfo.getContext())
}
