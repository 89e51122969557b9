/*
 * Lists the kinds of change events, covering sessions, messages, external messages, nodes, data
 * initialisation, notifications and batch session updates, as plain constants with no behaviour
 * attached.
 */
package com.taobao.message.common.inter.service.type;

/**
 * Define event type
 */
public enum EventType {
    SessionChangedTypeInvalid,
    SessionChangedTypeNew,
    SessionChangedTypeUpdate,
    MessageChangedTypeInvalid,
    MessageChangedTypeNew,
    MessageChangedTypeNewOnlyCode,
    MessageChangedTypeUpdate,
    ExternalMessageChangedTypeUpdate,
    MessageChangedTypeDelete,
    AllSessionChangedTypeUpdate,
    DataInitEventType,
    NodeChangedTypeUpdate,
    NotificationEventType,
    SessionBatchUpdate,
}
