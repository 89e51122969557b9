package app.chat.colortag;

import com.taobao.message.common.inter.service.model.pdo.ColorTagInfo;
import com.taobao.tmoversea.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour tags a chat can be marked with (the star colours of a session's "tags"), in the
 * order they are offered and matched.
 */
public class ColorTagProvider {

    public static List<ColorTagInfo> getColorTags() {
        List<ColorTagInfo> tags = new ArrayList<>();
        tags.add(new ColorTagInfo("star-rd", R.drawable.icon_session_tag_star_rd));
        tags.add(new ColorTagInfo("star-yl", R.drawable.icon_session_tag_star_yl));
        tags.add(new ColorTagInfo("star-gn", R.drawable.icon_session_tag_star_gn));
        tags.add(new ColorTagInfo("star-bu", R.drawable.icon_session_tag_star_bu));
        tags.add(new ColorTagInfo("star-pl", R.drawable.icon_session_tag_star_pl));
        return tags;
    }
}
