/*
 * Serializable holder for a system prompt message, pairing its text with a second string. The
 * fixed serialVersionUID keeps serialized instances readable across class changes.
 */
package com.zalnotra.msg.ui.component.messageflow.message.system;

import java.io.Serializable;

/**
 * 系统消息(提示消息)
 */
public class SystemContent implements Serializable {

	public static final long serialVersionUID = -586921597585265473L;
	
    public String activeContent;
	public String content;
	
	public SystemContent() {
        }
	
	public SystemContent(String content,String activeContent) {
		this.content = content;
		this.activeContent = activeContent;
	}
}
