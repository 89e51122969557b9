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
  public String buildText(ShareParams paramShareParams)
  {
    // Priority order: web URL, then subject, then title. For example, with no URL, subject "Sale"
    // and title "Shoes", the text is "Sale". The title is returned even if it is empty.
    if (!StringUtils2.isEmptyString(paramShareParams.getWebUrl())) {
      return paramShareParams.getWebUrl();
    }
    String str = paramShareParams.getTitle();
    if (!StringUtils2.isEmptyString(paramShareParams.getSubject())) {
      return paramShareParams.getSubject();
    }
    return str;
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
    AbsMedia.SHARE_MEDIA_TYPE localSHARE_MEDIA_TYPE1 = AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_TEXT;
    AbsMedia.SHARE_MEDIA_TYPE localSHARE_MEDIA_TYPE2 = AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE;
    AbsMedia.SHARE_MEDIA_TYPE localSHARE_MEDIA_TYPE3 = AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB;
    return new AbsMedia.SHARE_MEDIA_TYPE[] { localSHARE_MEDIA_TYPE1, localSHARE_MEDIA_TYPE2, localSHARE_MEDIA_TYPE3 };
  }
  
  @Override
  public void share(Context paramContext, ShareParams paramShareParams, ShareCallback paramShareCallback)
  {
    try
    {
      // The callback and token are replaced on every share, so a broadcast carrying an older token
      // no longer matches. Masking with Long.MAX_VALUE keeps the token in 0..2^63-1, never
      // negative.
      // Token echoed back by Zalo in the feed result broadcast
      this.token = String.valueOf(TOKEN_RANDOM.nextLong() & Long.MAX_VALUE);
      AbsMedia.SHARE_MEDIA_TYPE localMediaType = paramShareParams.getMediaType();
      AbsMedia.SHARE_MEDIA_TYPE localSHARE_MEDIA_TYPE = AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB;
      // A web share goes out as text only when it has a URL. An image share needs an image with a
      // URI. Everything else, including shares that fail these checks, falls back to a text share.
      if (localSHARE_MEDIA_TYPE == localMediaType)
      {
        if (!StringUtils2.isEmptyString(paramShareParams.getWebUrl()))
        {
          shareText(paramContext, buildText(paramShareParams), paramShareParams.getSubject(), getPackageName());
          return;
        }
      }
      else if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE == localMediaType)
      {
        ShareImageMedia localShareImageMedia = paramShareParams.getImageMedia();
        if ((localShareImageMedia != null) && (localShareImageMedia.hasUri()))
        {
          shareImage(paramContext, buildCaption(paramShareParams), localShareImageMedia.getUri(), getPackageName());
          return;
        }
      }
      shareText(paramContext, buildText(paramShareParams), paramShareParams.getSubject(), getPackageName());
      return;
    }
    catch (Exception localException)
    {
      // Failures while building or starting the share are reported as onError, carrying only the
      // exception message.
      localException.printStackTrace();
      if (paramShareCallback != null) {
        paramShareCallback.onError(getPlatform(), new Throwable(localException.getMessage()));
      }
    }
    finally
    {
      this.listenerRef = new WeakReference(paramShareCallback);
    }
  }
  
  @Override
  public void shareImage(Context paramContext, String paramString1, Uri paramUri, String paramString2)
  {
    Intent localIntent = ShareIntentHelper.createImageIntent(paramString1, paramUri, getPackageName());
    localIntent.putExtra("autoBack2S", true);
    localIntent.putExtra("backToSource", true);
    // This token is what FeedCallbackReceiver compares against the one in the broadcast.
    localIntent.putExtra("token", this.token);
    // The receiver is registered before the activity starts, so the result broadcast cannot arrive
    // with no one listening.
    registerFeedReceiver(paramContext);
    paramContext.startActivity(localIntent);
  }
  
  @Override
  public void shareText(Context paramContext, String paramString1, String paramString2, String paramString3)
  {
    Intent localIntent = ShareIntentHelper.createTextIntent(paramString1, paramString2, getPackageName());
    localIntent.putExtra("autoBack2S", true);
    localIntent.putExtra("backToSource", true);
    localIntent.putExtra("token", this.token);
    registerFeedReceiver(paramContext);
    paramContext.startActivity(localIntent);
  }
  
  /**
   * At most one receiver is registered at a time. If one is still registered, no new one is made
   * and the callback in listenerRef gets onCancel. share() sets listenerRef after calling this,
   * so that callback belongs to the earlier call.
   */
  public final void registerFeedReceiver(Context paramContext)
  {
    if (!this.registered)
    {
      this.feedReceiver = new FeedCallbackReceiver();
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("com.zing.zalo.shareFeedResultInfo");
      paramContext.registerReceiver(this.feedReceiver, localIntentFilter);
      this.registered = true;
    }
    else
    {
      // A receiver is still waiting for an earlier share: report it as cancelled
      WeakReference<ShareCallback> localListenerRef = this.listenerRef;
      if (localListenerRef != null)
      {
        ShareCallback localShareCallback = localListenerRef.get();
        if (localShareCallback != null) {
          localShareCallback.onCancel(getPlatform());
        }
      }
    }
  }
  
  /**
   * registered is reset only when unregistering succeeds. If it throws, registered stays true, and
   * later shares reuse the existing receiver instead of registering a new one.
   */
  public final void unregisterFeedReceiver(Context paramContext)
  {
    try
    {
      if (this.feedReceiver != null)
      {
        paramContext.unregisterReceiver(this.feedReceiver);
        this.registered = false;
      }
    }
    catch (Exception localException)
    {
      Logger.exception("Share", "SHARE_SDK.AbsScheme", localException);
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
    public void onReceive(Context paramContext, Intent paramIntent)
    {
      String str = paramIntent.getExtras().getString("result");
      Logger.debug("Share", "SHARE_SDK.AbsScheme", "onReceive: " + str);
      ShareCallback localShareCallback;
      if (ZaloSharePlatform.this.listenerRef != null) {
        localShareCallback = ZaloSharePlatform.this.listenerRef.get();
      } else {
        localShareCallback = null;
      }
      boolean stale = false;
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        // A matching token with a callback maps to an outcome. send_action 1 means cancel, checked
        // first. Otherwise a nonzero error_code means error, and anything else means success. For
        // example, send_action 1 with error_code 0 is a cancel.
        if (localJSONObject.has("token"))
        {
          String localToken = localJSONObject.getString("token");
          if ((localToken != null) && (StringUtils2.isEqual(localToken, ZaloSharePlatform.this.token)))
          {
            int errorCode = localJSONObject.getInt("error_code");
            int sendAction = localJSONObject.getInt("send_action");
            if (localShareCallback != null)
            {
              if (sendAction == 1)
              {
                localShareCallback.onCancel(ZaloSharePlatform.this.getPlatform());
                return;
              }
              if (errorCode != 0)
              {
                localShareCallback.onError(ZaloSharePlatform.this.getPlatform(), null);
                return;
              }
              localShareCallback.onSuccess(ZaloSharePlatform.this.getPlatform());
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
        if (localShareCallback != null) {
          localShareCallback.onError(ZaloSharePlatform.this.getPlatform(), null);
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        // Malformed JSON, or a missing error_code or send_action, is reported here together with
        // the exception.
        if (localShareCallback != null) {
          localShareCallback.onError(ZaloSharePlatform.this.getPlatform(), localException);
        }
      }
      finally
      {
        // Skipped when the token belongs to an older share, so the wait for the current share
        // continues.
        if (!stale) {
          ZaloSharePlatform.this.unregisterFeedReceiver(paramContext);
        }
      }
    }
  }
}
