/*
 * Converts raw image message maps into ImageContent and binds them into chat rows, choosing
 * between a local file and several remote sources. onCreate must run first because it builds the
 * MessageViewDelegate used for holders, binding and item types. While binding, URLs are restored
 * from or saved to UrlCacheManager under the oss key, then an existing local file is shown,
 * otherwise a remote load runs behind a per-view spinning placeholder. When a remote load reports
 * the resolved address, it is written back into the content and sent as an "aus_get_url" event to
 * every listener.
 */
package ui.chat.image;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.cache.UrlCacheManager;
import app.chat.messageflow.MessageViewDelegate;
import app.chat.messageflow.item.BaseContentView;
import app.chat.messageflow.item.MessageViewHolder;
import app.message.util.ImageLayoutUtil;

import com.zalnotra.msg.ui.component.messageflow.message.image.ImageContent;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.opensdk.aus.AusManager;
import com.taobao.message.opensdk.component.msgflow.message.MessageContentConverter;
import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.util.DisplayUtil;
import com.taobao.message.uicommon.listener.EventListener;
import com.taobao.message.uicommon.model.Event;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.message.uicommon.model.MessageView;
import com.taobao.tmoversea.android.R;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageItemConverter extends BaseContentView<ImageContent, MessageViewHolder> implements MessageContentConverter<ImageContent> {

    /**
     * Built in onCreate; holder creation, binding and getType need it non-null.
     */
    public MessageViewDelegate messageHelper;
    public String bizType;
    public String identifier;
    /**
     * One spinner per image view, reused across binds; the weak keys let an entry go once its view
     * is no longer referenced, so discarded views do not keep drawables alive.
     */
    private final Map<MessageUrlImageView, androidx.swiperefreshlayout.widget.CircularProgressDrawable> loadingDrawables = new WeakHashMap<>();
    public ImageItemConverter(String bizType,String identifier) {
        this.bizType = bizType;
        this.identifier = identifier;
    }

    @Override
    public void onCreate(MessageView.Host host) {
        super.onCreate(host);
        messageHelper = new MessageViewDelegate(host, getListenerList(),
                R.layout.chatting_item_msg_image_left, R.layout.chatting_item_msg_image_right, bizType);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return messageHelper.onCreateViewHolder(parent, viewType);
    }

    @Override public ImageContent convert(Map<String, Object> rawContent, Map<String, String> cacheRawData) {
        ImageContent imageContent = null;
        try{
            // Width and height go through String.valueOf before parsing, so a stored Integer 640
            // or String "640" both give 640, while a missing key ("null") or a decimal such as
            // "640.0" throws and convert returns null rather than partial content.
            imageContent = new ImageContent(
                    (String) rawContent.get("osskey") , Integer.parseInt(String.valueOf(rawContent.get("width"))),
                    Integer.parseInt(String.valueOf(rawContent.get("height"))));
            imageContent.webImgUrl = (String) rawContent.get("imgUrl");
            // Cached values are applied only when their key is present: "localUrl" for the local
            // file, "realImageUrl" for the resolved remote address and "realBigImageUrl" for the
            // large version.
            if(cacheRawData != null && cacheRawData.containsKey("localUrl")){
                imageContent.localUrl = cacheRawData.get("localUrl");
            }
            if(cacheRawData != null && cacheRawData.containsKey("realImageUrl")){
                imageContent.imageUrl = cacheRawData.get("realImageUrl");
            }
            if(cacheRawData != null && cacheRawData.containsKey("realBigImageUrl")){
                imageContent.imageBigUrl = cacheRawData.get("realBigImageUrl");
            }
        }catch (Exception e){
            return null;
        }

        return imageContent;
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, final MessageVO<ImageContent> data, int position) {
        if (holder != null) {
            // Shared row binding runs before the content check, so rows with null content still
            // get their common parts.
            messageHelper.bindData(holder, data, position);

			messageHelper.updateVisibility(holder, messageList, position);

            ImageInfo imageInfo = new ImageInfo();
            try {
                final MessageUrlImageView view =(MessageUrlImageView) holder.contentView;
                if(data.content == null){
                    return;
                }
                if(view != null) {
                    // Size comes from the message's stored width and height through
                    // applyImageInfoLayout rather than from the view's automatic sizing.
                    view.setSkipAutoSize(true);
                    view.setAutoRelease(false);
                    imageInfo.origPath = data.content.localUrl;
                    imageInfo.origHeight = data.content.height;
                    imageInfo.origWidth = data.content.width;
                    ImageLayoutUtil.applyImageInfoLayout(view, imageInfo);
                    String localUrl = data.content.localUrl;
                    String ossUrl = data.content.ossUrl;
                    String imageUrl = data.content.imageUrl;

                    // Both URLs are kept under the oss key plus a suffix; oss key "k1" uses
                    // "k1_suffix_localurl" and "k1_suffix_imageurl". An empty field is refilled
                    // from the cache and a present one is written to it, so content lacking them
                    // picks up values an earlier bind stored. Without an oss key nothing is read
                    // or written.
                    if(!TextUtils.isEmpty(ossUrl)){
                        if(TextUtils.isEmpty(localUrl)){
                            data.content.localUrl = UrlCacheManager.getInstance().get(ossUrl+"_suffix_localurl");
                        }else{
                            UrlCacheManager.getInstance().put(ossUrl+"_suffix_localurl", localUrl);
                        }

                        if(TextUtils.isEmpty(imageUrl)){
                            data.content.imageUrl = UrlCacheManager.getInstance().get(ossUrl+"_suffix_imageurl");
                        }else{
                            UrlCacheManager.getInstance().put(ossUrl+"_suffix_imageurl", imageUrl);
                        }
                    }

                    // Checked after the cache step so a restored local path counts; a path whose
                    // file no longer exists falls through to remote loading.
                    if(!TextUtils.isEmpty(data.content.localUrl) && new File(data.content.localUrl).exists()){//先判断本地有图显示本地
                        AusManager.createImageBindBuilder()
                                .identifier(identifier)
                                .ossKey(data.content.ossUrl)
                                .local(data.content.localUrl)
                                .width(view.getWidth())
                                .height(view.getHeight())
                                .bind(view.getImageView());
                    }else{
                        // The placeholder is built only for remote loads, and one is created per
                        // view and reused on later binds.
                        androidx.swiperefreshlayout.widget.CircularProgressDrawable loading = loadingDrawables.get(view);
                        // Styled and started only when first created; later binds of the same view
                        // reuse the running spinner.
                        if (loading == null) {
                            loading = new androidx.swiperefreshlayout.widget.CircularProgressDrawable(getHost().getViewContext());
                            loading.setColorSchemeColors(Color.DKGRAY);
                            // Stroke 3dp and radius 20dp are converted to pixels for the screen
                            // density.
                            loading.setStrokeWidth(DisplayUtil.dip2px(3.0f));
                            loading.setCenterRadius(DisplayUtil.dip2px(20.0f));
                            loading.start();
                            loadingDrawables.put(view, loading);
                        }

                        // Remote sources are tried in order: the stored resolved imageUrl, then
                        // the web image URL, then the bare oss key, and finally a blank image. For
                        // example, content with only ossUrl set takes the third branch.
                        if(!TextUtils.isEmpty(data.content.imageUrl)){//优先使用存储的
                            AusManager.createImageBindBuilder()
                                    .identifier(identifier)
                                    .ossKey(data.content.ossUrl)
                                    .url(data.content.imageUrl)
                                    .width(view.getWidth())
                                    .height(view.getHeight())
                                    .placeholder(loading)
                                    .errorRes(R.drawable.message_error_drawable)
                                    .remoteUrlListener(new GetResultListener<String, Object>() {
                                        @Override public void onSuccess(String realUrl, Object content) {
                                            // The resolved address is kept on the content for
                                            // later binds and dispatched so a listener can persist
                                            // it; onError does nothing here.
                                            data.content.imageUrl = realUrl;
                                            requestUrl(ImageItemConverter.this, data, realUrl);
                                        }

                                        @Override public void onError(String errorCode, String errorInfo, Object content) {}
                                    })
                                    .bind(view.getImageView());
                        }else if(!TextUtils.isEmpty(data.content.webImgUrl)) {//使用web
                            AusManager.createImageBindBuilder()
                                    .identifier(identifier)
                                    .ossKey(data.content.webImgUrl)
                                    .url(data.content.webImgUrl)
                                    .width(view.getWidth())
                                    .height(view.getHeight())
                                    .placeholder(loading)
                                    .errorRes(R.drawable.message_error_drawable)
                                    .remoteUrlListener(new GetResultListener<String, Object>() {
                                        @Override public void onSuccess(String realUrl, Object content) {
                                            data.content.imageUrl = realUrl;
                                            requestUrl(ImageItemConverter.this, data, realUrl);
                                        }

                                        @Override public void onError(String errorCode, String errorInfo, Object content) {}
                                    })
                                    .bind(view.getImageView());
                        }else if (!TextUtils.isEmpty(data.content.ossUrl)) {//仅使用ossKey
                            // No URL is given, so the loader works from the oss key alone; its
                            // resolved address comes back through the same listener.
                            AusManager.createImageBindBuilder()
                                    .identifier(identifier)
                                    .ossKey(data.content.ossUrl)
                                    .width(view.getWidth())
                                    .height(view.getHeight())
                                    .placeholder(loading)
                                    .errorRes(R.drawable.message_error_drawable)
                                    .remoteUrlListener(new GetResultListener<String, Object>() {
                                        @Override public void onSuccess(String realUrl, Object content) {
                                            data.content.imageUrl = realUrl;
                                            requestUrl(ImageItemConverter.this, data, realUrl);
                                        }

                                        @Override public void onError(String errorCode, String errorInfo, Object content) {}
                                    })
                                    .bind(view.getImageView());
                        }else{//白图
                            // With no source at all, the layout is reset with -1 sizes and the
                            // image cleared so a recycled row does not keep an older picture.
                            ImageLayoutUtil.adjustImageLayout(view.getImageView(), -1, -1, null, null);
                            view.setImageUrl(null);
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed, so a failing row keeps whatever state it had
                // reached.
                e.printStackTrace();
            }
        }
    }

    public static void requestUrl(ImageItemConverter presenter, MessageVO data, String realUrl) {
        // Static helper that lets the anonymous listeners reach the converter's dispatch method.
        presenter.dispatchGetUrlEvent(data, realUrl);
    }

    public final void dispatchGetUrlEvent(MessageVO messageVO, String picPath) {
        Event<MessageVO> event = new Event<>("aus_get_url", messageVO);
        // The resolved address rides in arg1 next to the message; ImageMenuPresenter reads it from
        // there to save it.
        event.arg1 = picPath;
        // Every registered listener gets the event in turn and return values are ignored, so none
        // can stop the rest.
        for (EventListener listener : getListenerList()) {
            listener.onEvent(event);
        }
    }

    @Override
    public int getType(MessageVO<ImageContent> data, int position) {
        // Delegated so the item type matches the layout choice the delegate makes.
        return messageHelper.getItemType(data, position);
    }

    @Override public boolean isSupportType(MessageVO data) {
        if (data == null) {
            return false;
        }
        // Only type string "3" is accepted; null is rejected first.
        return TextUtils.equals(data.type, String.valueOf(3));
    }
}
