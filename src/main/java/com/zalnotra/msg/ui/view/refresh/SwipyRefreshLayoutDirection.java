package com.zalnotra.msg.ui.view.refresh;

/**
 * Enum class with all the possible directions allowed by SwipyRefreshLayout.
 */
public enum SwipyRefreshLayoutDirection {
	/**
	 * getFromInt matches on mValue rather than ordinal, so reordering these constants keeps the
	 * integer mapping.
	 */
	TOP(0), BOTTOM(1), BOTH(2);

	public int mValue;

	SwipyRefreshLayoutDirection(int value) {
		mValue = value;
	}

	/**
	 * Helper static method to get the direction from an integer; falls back to BOTH.
	 */
	public static SwipyRefreshLayoutDirection getFromInt(int i) {
		for (SwipyRefreshLayoutDirection value : SwipyRefreshLayoutDirection.values()) {
			if (value.mValue == i) {
				return value;
			}
		}
		return BOTH;
	}
}
