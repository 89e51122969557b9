package app.detail.contract

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The "data" JSON key maps to bizData. All fields default, so missing keys leave nulls or false.
 */
open class ComponentData<T>(
    @SerializedName("data") val bizData: T? = null,
    val type: String? = null,
    val lineImage: Boolean = false,
    val metaData: JsonObject? = null,
    val tracking: JsonObject? = null,
    val exposureInfo: JsonObject? = null,
    val style: JsonObject? = null,
    val extraInfo: JsonObject? = null
) {
    /**
     * This is not a constructor parameter and is assigned after construction.
     */
    var rawDataJson: JsonObject? = null

    fun getStyleString(key: String): String? {
        return style?.getAsJsonPrimitive(key)?.getAsString()
    }

    /**
     * Returns 0 when style is null or the lookup yields null, so a missing key reads as 0.
     */
    fun getStyleInt(key: String): Int {
        return style?.getAsJsonPrimitive(key)?.getAsInt() ?: 0
    }

    /**
     * Returns null when style is null or the lookup yields null.
     */
    fun getStyleFloat(key: String): Float? {
        return style?.getAsJsonPrimitive(key)?.getAsFloat()
    }

    /**
     * Maps a null float to 0f.
     */
    fun getStyleFloatValue(key: String): Float {
        return getStyleFloat(key) ?: 0f
    }
}
