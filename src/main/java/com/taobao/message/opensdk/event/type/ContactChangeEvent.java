package com.taobao.message.opensdk.event.type;

public class ContactChangeEvent {

    public Type type;
    public long contactId;

    /**
     * type says how the contact identified by contactId changed.
     */
    public ContactChangeEvent(Type type, long contactId) {
        this.type = type;
        this.contactId = contactId;
    }

    public static enum Type {
        UPDATE,//update
        ACCEPT,//add to contacts
        DELETE,//delete from contacts
        RELATION,//relation from contacts
    }
}
