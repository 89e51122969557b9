/*
 * Serializable chat text with a title, the user ids called out in it, URLs, a translation and a
 * flag. The constructors set only the first three, leaving the rest null until assigned.
 */
package com.zalnotra.msg.ui.component.messageflow.message.text;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天文案
 */


public class TextContent implements Serializable {

	public static final long serialVersionUID = 1L;
	public String title;
	public List<String> callUserIds;
	public List<String> urls;
	public String translateText;
	public String flag;
	
	public TextContent(){}
	
	public TextContent(String title, List<String> callUserIds, List<String> urls) {
		this.title = title;
		this.callUserIds = callUserIds;
		this.urls= urls;
	}

	public TextContent(String title, List<String> callUserIds) {
		this.title = title;
		this.callUserIds = callUserIds;
	}

	public TextContent(String title) {
		this.title = title;
	}

	/**
	 * Builds a one-line debug string containing every field, with the lists printed through their
	 * own toString.
	 */
	@Override
	public String toString() {
		return "TextContent{" +
				"title='" + title + '\'' +
				", callUserIds=" + callUserIds +
				", urls=" + urls +
				", translateText=" + translateText +
				", flag" + flag +
				'}';
	}
}
