/*
 * Draws share-card messages whose type string is "10021". bindContent takes the title, content
 * text and image URL from ShareContent and runs both text fields through localize for the current
 * app language. It then hands the image to loadImage, which waits for layout before sizing the
 * image. convert builds the content from the raw message map, and holder creation goes to the
 * inherited delegate.
 */
package message.renderer.share;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnotra.msg.ui.component.messageflow.message.sharecard.ShareContent;
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView;
import com.taobao.message.kit.util.I18NUtil;
import com.taobao.message.uicommon.model.MessageVO;
import com.taobao.tmoversea.android.R;

import app.chat.messageflow.item.BaseRichContentView;
import app.chat.messageflow.item.MessageViewHolder;
import app.message.util.ImageViewUtil;

import java.util.Map;

import org.json.JSONObject;

public class ShareCardRenderer extends BaseRichContentView<ShareContent, MessageViewHolder> {

    public ShareCardRenderer(String accountId) {
        super(accountId);
    }

    @Override
    public void bindContent(MessageViewHolder holder, MessageVO<ShareContent> vo) {
        String itemId = vo.content.fromAccountId;
        String itemType = vo.content.toAccountId;
        String itemName = vo.content.title;
        String itemPrice = vo.content.content;
        String itemPic = vo.content.imgUrl;
        String android_url = vo.content.androidUrl;
        String ios_url = vo.content.iosUrl;
        // bind view

        TextView item_title = holder.contentView.findViewById(R.id.item_share_title);
        TextView item_content = holder.contentView.findViewById(R.id.item_share_content);
        MessageUrlImageView item_pic = holder.contentView.findViewById(R.id.item_share_image);

        // The current language code is the key looked up in JSON-encoded title and content
        // strings.
        final String lang = I18NUtil.getCurrentLanguage().getCode();
        item_title.setText(localize( lang, itemName));
        item_content.setText(localize( lang,itemPrice));

        loadImage(holder.contentView.findViewById(R.id.item_share_image), item_pic, itemPic);
    }

    @Override
    public ShareContent convert(Map<String, Object> map, Map<String, String> extParam) {
        return new ShareContent().fromMap(map);
    }

    /**
     * Picks one translation out of a JSON object keyed by language code, falling back first to
     * "en" and then to the input itself. Example: {"en":"Shoes","vi":"Giày"} gives "Giày" for "vi"
     * and "Shoes" for "id". Plain text such as "Shoes" fails to parse and comes back unchanged.
     */
    public final String localize(String lang, String jsonText) {
        try {
            JSONObject obj = new JSONObject(jsonText);
            final String defaultLangText = "en";
            jsonText = obj.optString(lang, obj.optString(defaultLangText, jsonText));
        } catch (Exception e) {
            // not JSON: fall back to the raw text
        }

        return jsonText;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    //加载图片
    public final void loadImage(final View container, final MessageUrlImageView imageView, final String url) {
        if (container == null || imageView == null) {
            return;
        }
        // Posting defers the work until after the pending layout pass, so getMeasuredWidth returns
        // the laid-out width.
        container.post(new Runnable() {
            @Override
            public void run() {

                int parentWidth = container.getMeasuredWidth();

                final int width = 9;
                final int height = 16;
                // Height is the width times 9/16 in integer math; a width of 1080 px gives 9720 /
                // 16 = 607.
                int imageHeight = parentWidth * width / height;

                // While the container is still unmeasured its width is 0, so the image keeps its
                // current height and only the URL is set.
                if (parentWidth > 0 && imageHeight > 0 ) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = imageHeight;
                    imageView.setLayoutParams(layoutParams);
                }

                ImageViewUtil.setImageUrl(imageView, url, R.drawable.icon_im_share_image_default, R.drawable.icon_im_share_image_default);
            }
        });
    }


    @Override
    public boolean isSupportType(MessageVO vo) {
        if (vo == null) {
            return false;
        }
        // A null message is never supported.
        return TextUtils.equals(vo.type, String.valueOf(10021));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.chatting_item_share_item_viewstub;
    }
}
