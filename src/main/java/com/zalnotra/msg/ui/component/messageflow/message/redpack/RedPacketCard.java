/*
 * Holds a red-packet card's seven string fields and copies them to and from a map keyed by the
 * field names.
 */
package com.zalnotra.msg.ui.component.messageflow.message.redpack;

import app.chat.messageflow.item.RichContentMarker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RedPacketCard implements RichContentMarker, Serializable {

	public String title;

	public String text;

	public String seal;

	public String collected;

	public String actionCode;

	public String sellerId;

	public String sellerMasterUserId;

	/**
	 * A null map returns null without touching the fields. Otherwise each field takes the map's
	 * value, or null when the key is absent.
	 */
	public RedPacketCard fromMap(Map<String, Object> map) {

		if (null == map) {
			return null;
		}

		title = (String)map.get("title");
		text = (String)map.get("text");
		seal = (String)map.get("seal");
		collected = (String)map.get("collected");
		actionCode = (String)map.get("actionCode");
		sellerId = (String)map.get("sellerId");
        sellerMasterUserId = (String)map.get("sellerMasterUserId");

		return this;
	}

	/**
	 * Creates a new HashMap when given null, then adds or replaces the seven entries and returns
	 * the map.
	 */
	public HashMap<String, Object> toMap(HashMap<String, Object> map) {

		if (null == map) {
			map = new HashMap<>();
		}

		map.put("title", title);
		map.put("text", text);
		map.put("seal", seal);
		map.put("collected", collected);
		map.put("actionCode", actionCode);
		map.put("sellerId", sellerId);
        map.put("sellerMasterUserId", sellerMasterUserId);

		return map;
	}
}
