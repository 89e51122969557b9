/*
 * Holds one banner's link, id, image and exposure and click parameters as a serializable record
 * with value equality. The nested beans compare their arg1 and args map, and each equals and
 * hashCode uses the null-safe Objects helpers, so fields that are null on both sides count as
 * equal.
 */
package com.tmall.falsework.ui.banner.widget;

import java.util.Map;
import java.util.Objects;

public class BannerModel implements java.io.Serializable {
    public String linkUrl;
    public String id;
    public String bannerImg;
    public ExposureBean exposureParam;
    public ClickBean clickParam;

    /**
     * Compared by value, so the outer equals treats two beans with the same arg1 and equal maps as
     * the same.
     */
    public static class ExposureBean  implements java.io.Serializable {
        public String arg1;
        public Map<String, String> args;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ExposureBean)) return false;
            ExposureBean that = (ExposureBean) o;
            return Objects.equals(arg1, that.arg1) &&
                    Objects.equals(args, that.args);
        }

        @Override
        public int hashCode() {
            return Objects.hash(arg1, args);
        }
    }
    public static class ClickBean  implements java.io.Serializable {
        public String arg1;
        public Map<String, String> args;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ClickBean)) return false;
            ClickBean clickBean = (ClickBean) o;
            return Objects.equals(arg1, clickBean.arg1) &&
                    Objects.equals(args, clickBean.args);
        }

        @Override
        public int hashCode() {
            return Objects.hash(arg1, args);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BannerModel)) return false;
        BannerModel that = (BannerModel) o;
        // hashCode below combines the same five fields; changing a public field changes the hash
        // of a model already stored in a hash-based collection.
        return Objects.equals(linkUrl, that.linkUrl) &&
                Objects.equals(id, that.id) &&
                Objects.equals(bannerImg, that.bannerImg) &&
                Objects.equals(exposureParam, that.exposureParam) &&
                Objects.equals(clickParam, that.clickParam);
    }

    @Override
    public int hashCode() {
        return Objects.hash(linkUrl, id, bannerImg, exposureParam, clickParam);
    }
}
