package com.taobao.message.common.inter.service.model.pdo;

import android.text.TextUtils;

/**
 * One push switch of the message settings: the kind of message (switchType), its title and
 * description, whether pushes are on, and the version it was read at. An entry with
 * STATUS_INVALID is one the server removed.
 */
public class MessageSettingDO {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_INVALID = 1;

    public String switchType;
    public String title;
    public String desc;
    public boolean pushStatus;
    public long version;
    public int status = STATUS_NORMAL;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MessageSettingDO)) {
            return false;
        }
        MessageSettingDO other = (MessageSettingDO) o;
        return pushStatus == other.pushStatus && version == other.version && status == other.status
                && TextUtils.equals(switchType, other.switchType) && TextUtils.equals(title, other.title)
                && TextUtils.equals(desc, other.desc);
    }

    @Override
    public int hashCode() {
        return switchType == null ? 0 : switchType.hashCode();
    }
}
