/*
 * Parses a SKU panel JSON into a SkuPanelModel and prepares it for lookup. Each property's values
 * get their group and parent fields, and every SKU's prop path is expanded into all its
 * sub-combinations to form the selectable path set. Titles are filled last, after every value has
 * been annotated.
 */
package floor.assembly

import android.text.TextUtils
import app.util.fromJsonObject
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.sku.SkuPanelModel
import com.alibaba.global.detail.components.sku.SkuProperty
import com.google.gson.JsonObject
import kotlin.math.pow

object SkuPanelParser {

    /**
     * A null json, or a parse that yields null, gives an empty SkuPanelModel.
     */
    fun parseSkuPanel(json: JsonObject?): SkuPanelModel {
        return json?.let { it.fromJsonObject(SkuPanelModel::class.java) }?.also { skuPanel ->
            skuPanel.props.forEach { skuProperty ->
                applyGroupNames(skuProperty)
                applyPropertyParent(skuProperty)
            }

            skuPanel.allSelectableSkuPropPath = collectPropPaths(skuPanel.infos).toMutableSet()
            fillInfoTitles(skuPanel)
        } ?: SkuPanelModel()
    }

    fun applyGroupNames(property: SkuProperty) {
        // Groups are the outer loop, so each value ends with the name and groupName of the last
        // group; with no groups, values are left unchanged. For example, groups [A, B] leave
        // groupName B and name groupNames[B].
        property.groups.forEach { group ->
            property.values.forEach { value ->
                value.name = value.groupNames[group]
                value.groupName = group
            }
        }
    }

    fun applyPropertyParent(property: SkuProperty) {
        property.values.forEach { value ->
            value.pid = property.pid
            value.parentName = property.name
        }
    }

    fun fillInfoTitles(skuPanel: SkuPanelModel) = skuPanel.also {
        it.infos.forEach { info ->
            val title = StringBuilder()
            val values = skuPanel.getPropValuesByPropPath(info.propPath)
            values.forEachIndexed { index, value ->
                title.append(value.displayName())
                if (index != values.lastIndex) {
                    // Pieces are joined with a full-width comma, so Red and XL give "Red，XL"; no
                    // values give an empty title.
                    title.append("，")
                }
            }

            info.title = title.toString()
        }
    }

    fun collectPropPaths(infos: MutableList<SkuInfo>): Set<String> {
        val collection = hashSetOf<String>()
        infos.forEach {
            collection.add(it.propPath)
        }

        return normalizePropPaths(collection)
    }

    fun containsSeparator(path: String): Boolean = path.contains(";")

    fun normalizePropPaths(paths: Iterable<String>): Set<String> {
        val result = hashSetOf<String>()
        paths.forEach { path ->
            if (TextUtils.isEmpty(path)) return@forEach
            if (containsSeparator(path)) {
                expandPropPath(path, result)
            } else {
                result.add(path)
            }
        }

        return result
    }

    fun expandPropPath(path: String, result: HashSet<String>) {
        // 去除";"进行排列组合
        val nums = path.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Each mask from 1 to 2^n − 1 selects a non-empty subset of the pieces, kept in their
        // original order. For example, "1:2;3:4" gives masks 1, 2 and 3, producing "1:2", "3:4"
        // and "1:2;3:4".
        val maxMask = (2.0.pow(nums.size)).toInt() - 1
        for (i in 1..maxMask) {
            val combination = StringBuilder()
            for (j in nums.indices) {
                if (((1 shl j) and i) > 0) {
                    combination.append(';').append(nums[j])
                }
            }

            if (combination.isNotEmpty()) {
                // Drops the leading ';' added before the first piece.
                result.add(combination.substring(1))
            }
        }
    }

}
