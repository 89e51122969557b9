package com.taobao.global.share.platform.zalo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.taobao.global.share.api.ShareRequest;
import com.taobao.global.share.api.media.AbsMedia;
import com.taobao.tmoversea.android.R;

import share.model.ShareCallback;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;
import share.platform.AbstractSharePlatform;
import app.share.util.ShareIntentHelper;
import app.share.util.StringUtils2;
import app.log.Logger;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;

import org.json.JSONObject;

/**
 * Shares to Zalo through intents. The outcome comes back as a "com.zing.zalo.shareFeedResultInfo"
 * broadcast, which is matched to the share by a per-share token.
 */
public class ZaloSharePlatform
  extends AbstractSharePlatform
{
  private static final SecureRandom TOKEN_RANDOM = new SecureRandom();
  public WeakReference<ShareCallback> listenerRef;
  public BroadcastReceiver feedReceiver;
  public boolean registered = false;
  public String token = "";
  
  @Override
  public String buildText(ShareParams shareParams)
  {
    // Priority order: web URL, then subject, then title. For example, with no URL, subject "Sale"
    // and title "Shoes", the text is "Sale". The title is returned even if it is empty.
    if (!StringUtils2.isEmptyString(shareParams.getWebUrl())) {
      return shareParams.getWebUrl();
    }
    String title = shareParams.getTitle();
    if (!StringUtils2.isEmptyString(shareParams.getSubject())) {
      return shareParams.getSubject();
    }
    return title;
  }
  
  @Override
  public String getPackageName()
  {
    return "com.zing.zalo";
  }
  
  @Override
  public boolean supportsDirectShare()
  {
    return true;
  }
  
  @Override
  public int getIconRes()
  {
    return R.drawable.share_sdk_icon_zalo;
  }
  
  @Override
  public int getName()
  {
    return R.string.share_platform_zalo;
  }
  
  @Override
  public ShareRequest.SHARE_PLATFORM getPlatform()
  {
    return ShareRequest.SHARE_PLATFORM.ZALO;
  }
  
  @Override
  public AbsMedia.SHARE_MEDIA_TYPE[] getSupportedTypes()
  {
    return new AbsMedia.SHARE_MEDIA_TYPE[] { AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_TEXT,
        AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE, AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB };
  }
  
  @Override
  public void share(Context context, ShareParams shareParams, ShareCallback callback)
  {
    try
    {
      // The callback and token are replaced on every share, so a broadcast carrying an older token
      // no longer matches. Masking with Long.MAX_VALUE keeps the token in 0..2^63-1, never
      // negative.
      // Token echoed back by Zalo in the feed result broadcast
      this.token = String.valueOf(TOKEN_RANDOM.nextLong() & Long.MAX_VALUE);
      AbsMedia.SHARE_MEDIA_TYPE mediaType = shareParams.getMediaType();
      // A web share goes out as text only when it has a URL. An image share needs an image with a
      // URI. Everything else, including shares that fail these checks, falls back to a text share.
      if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB == mediaType)
      {
        if (!StringUtils2.isEmptyString(shareParams.getWebUrl()))
        {
          shareText(context, buildText(shareParams), shareParams.getSubject(), getPackageName());
          return;
        }
      }
      else if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE == mediaType)
      {
        ShareImageMedia imageMedia = shareParams.getImageMedia();
        if ((imageMedia != null) && (imageMedia.hasUri()))
        {
          shareImage(context, buildCaption(shareParams), imageMedia.getUri(), getPackageName());
          return;
        }
      }
      shareText(context, buildText(shareParams), shareParams.getSubject(), getPackageName());
      return;
    }
    catch (Exception e)
    {
      // Failures while building or starting the share are reported as onError, carrying only the
      // exception message.
      e.printStackTrace();
      if (callback != null) {
        callback.onError(getPlatform(), new Throwable(e.getMessage()));
      }
    }
    finally
    {
      this.listenerRef = new WeakReference(callback);
    }
  }
  
  @Override
  public void shareImage(Context context, String caption, Uri uri, String packageName)
  {
    Intent intent = ShareIntentHelper.createImageIntent(caption, uri, getPackageName());
    intent.putExtra("autoBack2S", true);
    intent.putExtra("backToSource", true);
    // This token is what FeedCallbackReceiver compares against the one in the broadcast.
    intent.putExtra("token", this.token);
    // The receiver is registered before the activity starts, so the result broadcast cannot arrive
    // with no one listening.
    registerFeedReceiver(context);
    context.startActivity(intent);
  }
  
  @Override
  public void shareText(Context context, String text, String subject, String packageName)
  {
    Intent intent = ShareIntentHelper.createTextIntent(text, subject, getPackageName());
    intent.putExtra("autoBack2S", true);
    intent.putExtra("backToSource", true);
    intent.putExtra("token", this.token);
    registerFeedReceiver(context);
    context.startActivity(intent);
  }
  
  /**
   * At most one receiver is registered at a time. If one is still registered, no new one is made
   * and the callback in listenerRef gets onCancel. share() sets listenerRef after calling this,
   * so that callback belongs to the earlier call.
   */
  public final void registerFeedReceiver(Context context)
  {
    if (!this.registered)
    {
      this.feedReceiver = new FeedCallbackReceiver();
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.zing.zalo.shareFeedResultInfo");
      context.registerReceiver(this.feedReceiver, filter);
      this.registered = true;
    }
    else
    {
      // A receiver is still waiting for an earlier share: report it as cancelled
      WeakReference<ShareCallback> ref = this.listenerRef;
      if (ref != null)
      {
        ShareCallback callback = ref.get();
        if (callback != null) {
          callback.onCancel(getPlatform());
        }
      }
    }
  }
  
  /**
   * registered is reset only when unregistering succeeds. If it throws, registered stays true, and
   * later shares reuse the existing receiver instead of registering a new one.
   */
  public final void unregisterFeedReceiver(Context context)
  {
    try
    {
      if (this.feedReceiver != null)
      {
        context.unregisterReceiver(this.feedReceiver);
        this.registered = false;
      }
    }
    catch (Exception e)
    {
      Logger.exception("Share", "SHARE_SDK.AbsScheme", e);
    }
  }
  
  /**
   * Handles one result per registration, because onReceive unregisters in its finally block,
   * except for a result carrying an older share's token.
   */
  public class FeedCallbackReceiver
    extends BroadcastReceiver
  {
    public FeedCallbackReceiver() {}
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      String result = intent.getExtras().getString("result");
      Logger.debug("Share", "SHARE_SDK.AbsScheme", "onReceive: " + result);
      ShareCallback callback;
      if (ZaloSharePlatform.this.listenerRef != null) {
        callback = ZaloSharePlatform.this.listenerRef.get();
      } else {
        callback = null;
      }
      boolean stale = false;
      try
      {
        JSONObject json = new JSONObject(result);
        // A matching token with a callback maps to an outcome. send_action 1 means cancel, checked
        // first. Otherwise a nonzero error_code means error, and anything else means success. For
        // example, send_action 1 with error_code 0 is a cancel.
        if (json.has("token"))
        {
          String resultToken = json.getString("token");
          if ((resultToken != null) && (StringUtils2.isEqual(resultToken, ZaloSharePlatform.this.token)))
          {
            int errorCode = json.getInt("error_code");
            int sendAction = json.getInt("send_action");
            if (callback != null)
            {
              if (sendAction == 1)
              {
                callback.onCancel(ZaloSharePlatform.this.getPlatform());
                return;
              }
              if (errorCode != 0)
              {
                callback.onError(ZaloSharePlatform.this.getPlatform(), null);
                return;
              }
              callback.onSuccess(ZaloSharePlatform.this.getPlatform());
              return;
            }
          }
          else
          {
            // A result for an older share: keep waiting for the current share's result
            stale = true;
            return;
          }
        }
        // Reached when the token is missing. This is reported as an error with
        // no throwable.
        if (callback != null) {
          callback.onError(ZaloSharePlatform.this.getPlatform(), null);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // Malformed JSON, or a missing error_code or send_action, is reported here together with
        // the exception.
        if (callback != null) {
          callback.onError(ZaloSharePlatform.this.getPlatform(), e);
        }
      }
      finally
      {
        // Skipped when the token belongs to an older share, so the wait for the current share
        // continues.
        if (!stale) {
          ZaloSharePlatform.this.unregisterFeedReceiver(context);
        }
      }
    }
  }
}
