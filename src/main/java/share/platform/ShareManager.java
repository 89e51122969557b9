/*
 * Keeps one registry of share targets keyed by channel and narrows it through an ordered chain of
 * filters. The constructor fills the map and then the filter list, and getInstance lazily creates
 * the shared instance. getPlatforms and getPlatformsByType both run their candidate list through
 * applyFilters, with the media type as the extra argument. The same platform objects are handed
 * out on every call, so any state a platform stores in its fields carries over between shares.
 */
package share.platform;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.global.share.platform.zalo.ZaloSharePlatform;

import app.share.filter.CachedFileFilter;
import app.share.filter.MediaTypeFilter;
import app.share.filter.NameFilter;
import app.share.filter.PassThroughFilter;
import app.share.filter.ShareFilter;
import app.share.util.StringUtils2;
import share.instagram.InstagramSharePlatform;
import share.line.LineSharePlatform;
import share.messenger.MessengerSharePlatform;
import share.platform.copylink.CopyLinkPlatform;
import share.platform.facebook.FacebookPlatform;
import share.platform.more.SystemSharePlatform;
import share.platform.telegram.TelegramSharePlatform;
import share.platform.twitter.TwitterSharePlatform;
import share.platform.viber.ViberSharePlatform;
import share.sms.SmsSharePlatform;
import share.whatsapp.WhatsAppSharePlatform;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ShareManager {

    public static ShareManager instance=null;

    /**
     * LinkedHashMap keeps registration order, which is the order getAllPlatforms returns.
     */
    public LinkedHashMap<ShareRequest.SHARE_PLATFORM, SharePlatform> platforms;

    /**
     * Applied in list order; each filter receives the previous filter's output.
     */
    public List<ShareFilter> filters;

    public static ShareManager getInstance(){
        if(instance==null){
            instance=new ShareManager();
        }

        return instance;
    }

    public ShareManager(){
        initPlatforms();
        initFilters();
    }

    /**
     * Each filter may return a new list, so the variable is reassigned and the last filter's
     * result is returned; when isEmptyCollection reports the filter list empty, the input comes
     * back unchanged.
     */
    public final List<SharePlatform>applyFilters(List<SharePlatform> list, Object... extra){
        if(!StringUtils2.isEmptyCollection(filters)){
            for(ShareFilter filter:filters){
                list=filter.filter(list,extra);
            }
        }

        return list;
    }

    public List<SharePlatform> getAllPlatforms() {
        List<SharePlatform> list = new ArrayList<>();
        for(ShareRequest.SHARE_PLATFORM channel:platforms.keySet()){
            list.add(platforms.get(channel));
        }

        return list;
    }

    /**
     * Keeps the caller's channel order and skips any channel absent from the map. A platform is
     * added once per occurrence, so [SMS, LINE, SMS] yields the SMS, LINE and SMS platforms before
     * filtering.
     */
    public List<SharePlatform> getPlatforms(List<ShareRequest.SHARE_PLATFORM> channels, AbsMedia.SHARE_MEDIA_TYPE mediaType) {
        List<SharePlatform> result=new ArrayList<>();
        for(ShareRequest.SHARE_PLATFORM channel:channels){
            SharePlatform platform=platforms.get(channel);
            if(platform!=null){
                result.add(platform);
            }
        }

        return applyFilters(result,mediaType);
    }

    public List<SharePlatform> getPlatformsByType(AbsMedia.SHARE_MEDIA_TYPE mediaType) {
        return applyFilters(getAllPlatforms(), mediaType);
    }

    /**
     * put replaces the entry for an existing key, so calling this again swaps in fresh instances
     * instead of adding duplicates; the put order here is the iteration order.
     */
    public final void initPlatforms() {
        if (platforms == null) {
            platforms = new LinkedHashMap<>();
        }
        platforms.put(ShareRequest.SHARE_PLATFORM.LINE, new LineSharePlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.WHATSAPP, new WhatsAppSharePlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.FACEBOOK, new FacebookPlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.MESSENGER, new MessengerSharePlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.INSTAGRAM, new InstagramSharePlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.TWITTER, new TwitterSharePlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.TELEGRAM, new TelegramSharePlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.ZALO, new ZaloSharePlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.VIBER, new ViberSharePlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.COPY_LINK, new CopyLinkPlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.SMS, new SmsSharePlatform());
        platforms.put(ShareRequest.SHARE_PLATFORM.SYSTEM, new SystemSharePlatform());
    }

    public final void initFilters() {
        filters=new ArrayList<>();
        filters.add(new NameFilter());
        filters.add(new PassThroughFilter());
        filters.add(new CachedFileFilter());
        filters.add(new MediaTypeFilter());
    }


}
