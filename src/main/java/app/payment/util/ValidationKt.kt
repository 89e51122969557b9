@file:JvmName("ValidationKt")

package app.payment.util

import android.text.TextUtils
import app.config.online.JsonUtils
import com.alibaba.global.payment.sdk.viewmodel.pojo.RegexItemData
import com.alibaba.global.payment.sdk.viewmodel.pojo.V3ValidInfo
import com.taobao.android.ultron.common.model.IDMComponent
import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Find the first failing regex validation item from a list, given the field value.
 *
 * @param value      the field value to validate
 * @param validList  list of regex validation rules
 * @return the first failing RegexItemData, or null if all pass
 */
fun findFailingRegex(value: String?, validList: List<RegexItemData?>?): RegexItemData? {
    // Rules are checked in list order. Null items and empty patterns are skipped, so a null or
    // empty list passes.
    if (validList != null && validList.isNotEmpty()) {
        for (item in validList) {
            if (item != null && !TextUtils.isEmpty(item.regex)) {
                // A pattern that fails to compile is logged and skipped, not reported as failing.
                // A null value also throws here and is swallowed, so it passes.
                try {
                    val pattern = Pattern.compile(item.regex)
                    val matcher = pattern.matcher(value)
                    // matches() requires the whole value to match, not just part of it.
                    if (!matcher.matches()) {
                        return item
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    return null
}

/**
 * Check if an IDMComponent matches a given tag.
 *
 * @param tag       the tag to compare
 * @param component the IDMComponent to check
 * @return true if the component's tag matches the tag (possibly prefixed with "native$")
 */
fun matchesTag(tag: String, component: IDMComponent): Boolean {
    return tag == component.getTag() || tag == "native$" + component.getTag()
}

/**
 * Build a list of regex validation rules from the component's "validate" data.
 *
 * @param component the IDMComponent containing validation info
 * @param eventType the field name to match
 * @return list of matching RegexItemData, or null if none
 */
fun buildValidationRules(component: IDMComponent?, eventType: String?): MutableList<RegexItemData>? {
    var regexItemDataList: MutableList<RegexItemData>? = null
    // A null component, missing data or empty eventType returns null.
    if (component != null && component.getData() != null && !TextUtils.isEmpty(eventType)) {
        val validate = component.getData().getString("validate")
        if (TextUtils.isEmpty(validate)) {
            return null
        }
        try {
            val validInfo = JsonUtils.parseObject(validate, V3ValidInfo::class.java)
            // The three lists are parallel: index i of fields, messages and regexes forms one
            // rule. All three must be non-empty and the same length, or no rules are built.
            if (validInfo != null && validInfo.fieldsList != null && !validInfo.fieldsList.isEmpty()
                && validInfo.msgList != null && !validInfo.msgList.isEmpty()
                && validInfo.regexList != null && !validInfo.regexList.isEmpty()
                && validInfo.fieldsList.size == validInfo.msgList.size
                && validInfo.msgList.size == validInfo.regexList.size
            ) {
                val size = validInfo.fieldsList.size
                // Several entries may name the same field; each becomes its own rule, in list
                // order.
                for (i in 0..<size) {
                    if (TextUtils.equals(validInfo.fieldsList.get(i), eventType)) {
                        val regex = validInfo.regexList.get(i)
                        val msg = validInfo.msgList.get(i)
                        // Entries with an empty regex or message are dropped. If none remain, the
                        // result is null, not an empty list.
                        if (!TextUtils.isEmpty(regex) && !TextUtils.isEmpty(msg)) {
                            if (regexItemDataList == null) {
                                regexItemDataList = ArrayList<RegexItemData>(validInfo.fieldsList.size)
                            }
                            val regexItemData = RegexItemData()
                            regexItemData.msg = msg
                            regexItemData.regex = regex
                            regexItemDataList.add(regexItemData)
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // On a parse failure, whatever was collected so far is returned, usually null.
            exception.printStackTrace()
        }
    }
    return regexItemDataList
}
