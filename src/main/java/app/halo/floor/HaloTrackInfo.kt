/*
 * Holds the tracking fields for a Halo page and turns them into string maps for reporting. On
 * construction it loads a per-install UID from the "halo_base_sdk_sp" shared preferences,
 * generating and saving one the first time, which relies on haloSDK's context being usable at that
 * point. toBaseParams gives the shared keys, and toTrackMap adds the page URL and success flag on
 * top of them.
 */
package app.halo.floor

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.halo.base.HaloBaseSDK
import java.util.Locale
import java.util.Random

class HaloTrackInfo(
    val haloSDK: HaloBaseSDK,
    var bizCode: String = BIZ_CODE_DEFAULT,
    var sdkName: String = "",
    var sdkVersion: String = "",
    var pageType: String = "",
    var scenarioCode: String = SCENARIO_CODE_UNKNOWN,
    var pageUrl: String = "",
    var success: Boolean = true,
    startTime: Long = -1
) {

    /**
     * Builds a 28-character id from 20 random base-36 characters, with the first eight base-36
     * digits of the current time woven in at every third slot. A character is uppercased when its
     * random value is divisible by 3, which only changes letters.
     */
    fun generateUid(): String {
        val sb = StringBuilder()

        val strings: Array<String?> = arrayOfNulls<String>(20)//生成字符串
        val currentTimeMillis = System.currentTimeMillis()
        val time = currentTimeMillis.toString(36)
        val random = Random()
        var n = strings.size
        while (n-- > 0) {
            val randomInt = random.nextInt(36)
            println("r:$randomInt")
            var string: String = randomInt.toString(36)
            println("c:$string")
            if (randomInt % 3 == 0) {
                string = string.uppercase(Locale.getDefault())
            }
            strings[n] = string
        }

        val mutableList = strings.toMutableList()
        // Each insert shifts later entries, so time character i lands at final index i*3+2, giving
        // indices 2, 5, 8 and so on up to 23.
        for (i in 0..7) {
            mutableList.add(i * 3 + 2, time.get(i).toString())
        }

        for (string: String? in mutableList) {
            sb.append(string)
        }

        return sb.toString()
    }

    var channel: String = ""

    companion object {
        const val BIZ_CODE_DEFAULT = "ali.astore.unknown"

        const val SCENARIO_CODE_UNKNOWN = "unknown"
    }

    fun toBaseParams(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["bizcode"] = bizCode
        params["npm_name"] = sdkName
        params["npm_version"] = sdkVersion
        params["page_type"] = pageType
        params["scenario_code"] = scenarioCode
        params["UID"] = uid

        return params
    }

    protected fun loadOrCreateUid(): String {
        val sharedPreferences = haloSDK.context.getSharedPreferences("halo_base_sdk_sp", Context.MODE_PRIVATE)
        var tuid: String? = sharedPreferences.getString("halo_uid", "")
        // An absent value and an empty stored value both lead to a new id, and apply() writes it
        // asynchronously.
        if (TextUtils.isEmpty(tuid)) {
            tuid = generateUid()
            sharedPreferences.edit().putString("halo_uid", tuid).apply()
        }
        return tuid!!
    }

    val uid = loadOrCreateUid()

    fun toTrackMap(): HashMap<String, String> {
        val params = HashMap<String, String>()
        params.putAll(toBaseParams())
        params["url"] = pageUrl
        // The flag is stored as the text "true" or "false".
        params["success"] = "" + success
        return params
    }
}
