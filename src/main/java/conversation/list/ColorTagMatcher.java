package conversation.list;

import android.text.TextUtils;

import app.chat.colortag.ColorTagProvider;

import com.taobao.message.common.inter.service.model.pdo.ColorTagInfo;
import com.taobao.message.common.inter.service.model.pdo.ConversationDO;
import com.taobao.message.platform.util.SessionTagsUtil;

import java.util.List;

public class ColorTagMatcher {

    /**
     * Returns null for a null conversation, an empty session tag string, or when no color tags are
     * provided.
     */
    public static ColorTagInfo findColorTag(ConversationDO cdo) {
        if(cdo == null) {
            return null;
        }

        String colorTag = SessionTagsUtil.curSessionColorTag(cdo);
        if(TextUtils.isEmpty(colorTag)) {
            return null;
        }

        List<ColorTagInfo> tags = ColorTagProvider.getColorTags();
        if(tags == null || tags.isEmpty()) {
            return null;
        }

        for(int i = 0;i < tags.size(); i++) {
            ColorTagInfo tag = tags.get(i);
            // This is a substring match. The first provided tag whose id appears anywhere in the
            // session tag string wins, so the provider's order decides between overlapping ids.
            if(colorTag.indexOf(tag.getTagId()) >= 0) {
                return tag;
            }
        }

        return null;
    }
}
