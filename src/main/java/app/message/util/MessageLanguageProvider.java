/*
 * Supplies strings to the message kit from app resources, mapping four keys to string resources.
 * The current language code is always reported as English.
 */
package app.message.util;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.message.kit.provider.Language;
import com.taobao.message.kit.provider.MultiLanguageProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.tmoversea.android.R;

public class MessageLanguageProvider implements MultiLanguageProvider {

    public Context context;

    public MessageLanguageProvider(){
        // The context is captured once at construction; if it is null, getString returns
        // defaultValue for every key.
        this.context = Env.getLocalApplication();
    }

    @Override
    public String getCurLanguageCode() {
        return Language.EN.getCode();
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        String ret = null;

        if ("message_read".equals(key)) {
            ret = context.getResources().getString(R.string.lazada_im_read);
        } else if ("message_un_read".equals(key)) {
            ret = context.getString(R.string.lazada_im_unread);
        } else if ("message_draft".equals(key)) {
             ret = context.getString(R.string.lazada_im_draft);
        } else if("message_failed_tosend".equals(key)){
            ret = context.getString(R.string.lazada_im_error_sendfailed);
        }

        // Unknown keys and empty resource strings both fall back to defaultValue.
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }

        return defaultValue;
    }

    @Override
    public Language getCurrentLanguage() {
        throw null;
    }

}
