package com.taobao.message.common.code;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * The code of an entity of the message box (a message, a session, a node, a folder): its server
 * id and, for a message sent from this device, the client id it was created with. Two codes are
 * the same entity when their ids match; a code with no id yet is matched by its client id.
 */
public class Code implements Serializable {
    public String id;
    public String clientId;

    public Code(String id) {
        this.id = id;
    }

    public Code(String id, String clientId) {
        this.id = id;
        this.clientId = clientId;
    }

    public String getId() {
        return id;
    }

    public String getClientId() {
        return clientId;
    }

    public boolean isNull() {
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(clientId);
    }

    public String key() {
        return TextUtils.isEmpty(id) ? (clientId == null ? "" : clientId) : id;
    }

    /**
     * The text a code is shown and logged as: its id, else its client id.
     */
    public String toDisplayName() {
        return key();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Code)) {
            return false;
        }
        return key().equals(((Code) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public String toString() {
        return TextUtils.isEmpty(clientId) ? String.valueOf(id) : id + "|" + clientId;
    }
}
