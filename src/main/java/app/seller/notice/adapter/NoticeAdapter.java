/*
 * Binds notice records to rows of a recycler list and sends row taps to the protocol handler. Each
 * row shows the creation time, icon and title, plus optional HTML content, picture, name and
 * key-value extras; each optional view is hidden when its field is empty. On a tap,
 * buildProtocolUrl rewrites the notice's protocol JSON to carry a content-fetch API address built
 * from the notice id, creation time and a fixed language value, and the result goes to
 * ProtocolHandler. The last row gets an extra 8 dp bottom margin.
 */
package app.seller.notice.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.notice.domain.Notice;
import com.taobao.tmoversea.android.R;

import app.seller.notice.util.DateFormatCache;
import app.seller.notice.util.ProtocolHandler;
import app.seller.notice.util.StringUtil2;
import g.r.j.ui.widget.KeyValueView;
import g.r.j.ui.widget.adapter.BaseRecyclerAdapter;
import g.r.j.ui.widget.adapter.ViewHolder2;
import app.ui.helper.UiUtils2;

import app.config.online.JsonUtils;
import com.alibaba.fastjson.TypeReference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NoticeAdapter extends BaseRecyclerAdapter<Notice> {

    public NoticeAdapter(Context context, List<Notice> list) {
        super(context, R.layout.list_item_notice, list);
    }


    /**
     * Returns null or empty input unchanged. Otherwise it parses the JSON, makes sure a bizData
     * object exists, sets that object's mtop_html_api entry and serializes the whole root again,
     * so all other keys are kept. For example, msgId "12" and gmtCreate "1000" produce an address
     * containing msgId=12&gmtCreate=1000.
     */
    public static String buildProtocolUrl(String originalProtocol, String msgId, String gmtCreate) {
        if (TextUtils.isEmpty(originalProtocol)) {
            return originalProtocol;
        }

        JSONObject root = JsonUtils.parseObject(originalProtocol);

        // 获取或创建 bizData
        JSONObject bizData;
        // The null check also covers a bizData key whose value is null; that entry is replaced
        // with a new empty object.
        if (root.containsKey("bizData") && root.getJSONObject("bizData") != null) {
            bizData = root.getJSONObject("bizData");
        } else {
            bizData = new JSONObject();
            root.put("bizData", bizData);
        }

        // 构造
        String mtopUrl = String.format(
                "api://mtop.alibaba.iopnotify.message.content.get?msgId=%s&gmtCreate=%s&language=%s",
                msgId, gmtCreate, "zh_TW");

        // Overwrites any mtop_html_api value that is already there.
        bizData.put("mtop_html_api", mtopUrl);

        return JsonUtils.toJSONString(root);
    }

    @Override
    public void bind(ViewHolder2 holder, final Notice notice) {

        // One cached formatter serves every row. The pattern puts the day before the month and
        // shows 24-hour time to the second.
        final SimpleDateFormat format = DateFormatCache.getFormat("dd/MM/yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // gmtCreate is read as epoch milliseconds.
        calendar.setTimeInMillis(notice.getGmtCreate());

        holder.setText(R.id.txt_notice_time, format.format(calendar.getTime()));

        holder.loadImage(R.id.img_icon, notice.getIcon(), R.drawable.bg_seller_notification_ph);

        holder.setText(R.id.txt_notice_title, notice.getTitle());

        holder.setVisible(R.id.txt_notice_content, !StringUtil2.isEmpty(notice.getContent()));
        // Content is parsed as HTML, so tags render as styled text. Empty content gets an empty
        // string so a recycled row shows no leftover text.
        holder.setText(R.id.txt_notice_content, !StringUtil2.isEmpty(notice.getContent()) ?
                Html.fromHtml(notice.getContent()) : "");

        holder.setVisible(R.id.img_picture, !StringUtil2.isEmpty(notice.getPicture()));
        // The image load runs even when the view has just been hidden.
        holder.loadImage(R.id.img_picture, notice.getPicture(), R.drawable.bg_seller_notification_ph);

        holder.setVisible(R.id.txt_name, !StringUtil2.isEmpty(notice.getName()));
        holder.setText(R.id.txt_name, notice.getName());

        holder.setVisible(R.id.lyt_extra, !StringUtil2.isEmpty(notice.getExtraJson()));
        // The divider shows only when the row has both a picture and extras.
        holder.setVisible(R.id.divider, !StringUtil2.isEmpty(notice.getPicture())
                && !StringUtil2.isEmpty(notice.getExtraJson()));

        // The action label depends on the protocol JSON, but the click listener below is attached
        // to the whole row in every case. With empty protocol JSON, buildProtocolUrl returns it
        // unchanged and ProtocolHandler.execute returns at once.
        holder.setVisible(R.id.txt_notice_action, !StringUtil2.isEmpty(notice.getProtocolJson()));
        holder.setText(R.id.txt_notice_action, context.getResources().getString(R.string.seller_message_see_more_detail) + " >");
        holder.setOnClickListener3(R.id.lyt_notice, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL is built when the row is tapped, not when it is bound, from the notice
                // this listener captured.
                String protocolUrl = buildProtocolUrl(notice.getProtocolJson(), "" + notice.getNoticeId(),
                        "" + notice.getGmtCreate());

                // 使用处理器执行协议
                ProtocolHandler.getInstance().execute(v.getContext(), protocolUrl);
            }
        });

        if (notice.getExtraJson() != null) {
            // The extras are parsed to a JSONObject, serialized, then read back as a
            // string-to-string LinkedHashMap; that map's iteration order sets the row order.
            String extraJson = JsonUtils.parseObject(notice.getExtraJson()).toJSONString();
            LinkedHashMap<String, String> map = JsonUtils.parseObject(extraJson,
                    new TypeReference<LinkedHashMap<String, String>>() {
                    });
            LinearLayout linearLayout = (LinearLayout) holder.findView(R.id.lyt_extra);
            // Clears key-value views left by an earlier binding of this recycled row before this
            // notice's pairs are added.
            linearLayout.removeAllViews();
            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                KeyValueView keyValueView = new KeyValueView(this.context);
                keyValueView.setKeyValue(entry.getKey(), entry.getValue());
                linearLayout.addView(keyValueView);
            }
        }

        // Every row other than the last is reset to a 0 margin, because recycled holders would
        // otherwise keep an 8 dp margin from an earlier binding.
        if (getPosition(holder) == getItemCount() - 1) {
            holder.setMargins2(R.id.lyt_container, 0, 0, 0, UiUtils2.dpToPx(context, 8));
        } else {
            holder.setMargins2(R.id.lyt_container, 0, 0, 0, 0);
        }

    }
}
