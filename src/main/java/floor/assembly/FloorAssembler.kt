/*
 * Builds PageData from a page JSON whose "header", "bottom", "sections" and "global" arrays hold
 * component ids. The ids are resolved through the components map and turned into floors by the
 * DataModelFactoryRegistry. Header and bottom ids keep only top-bar or bottom-bar items, and each
 * of those is built as one batch; section and global ids yield one floor apiece. The finished
 * PageData is then scanned to set its wish-list flag and remind-me state.
 */
package floor.assembly

import android.text.TextUtils
import app.common.item.Floor
import app.detail.adapter.DataModelFactoryRegistry
import app.detail.contract.ComponentData
import g.c.h.c.page.pagedata.PageData
import app.util.getAsJavaList
import com.alibaba.global.detail.components.bottombar.BottomBarDataModel
import com.alibaba.global.detail.components.bottombar.BottomBarViewModel
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel
import com.alibaba.global.detail.components.price.PriceDataModel
import com.alibaba.global.detail.components.price.PriceViewModel
import com.alibaba.global.detail.components.priceatmosphere.PriceAtmosphereViewModel
import com.alibaba.global.detail.components.title.TitleDataModel
import com.alibaba.global.detail.components.title.TitleViewModel
import com.alibaba.global.detail.components.topbar.TopBarDataModel
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

object FloorAssembler {

    /**
     * Returns null only for a null json. A missing header or bottom array gives a null list, while
     * a missing sections or global array gives an empty one. Both apply steps run on the finished
     * PageData because they read its lists.
     */
    fun buildFloorModel(
        json: JsonObject?,
        components: Map<String, ComponentData<*>>,
        floorVmFactory: DataModelFactoryRegistry
    ): PageData? = json?.let {

        // The anonymous TypeToken subclass keeps ArrayList<String> available at runtime despite
        // generic erasure.
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        val headerList = buildTopItems(json.getAsJavaList("header", listType), components, floorVmFactory)
        val footerList = buildBottomItems(json.getAsJavaList("bottom", listType), components, floorVmFactory)
        val bodyList = buildFloors(json.getAsJavaList("sections", listType), components, floorVmFactory)
        val globalList = buildFloors(json.getAsJavaList("global", listType), components, floorVmFactory)
        val pageData = PageData(
            headerList,
            bodyList,
            footerList,
            globalList
        )

        applyWishListState(pageData)
        applyRemindMeState(pageData)

        pageData
    }

    /**
     * Keeps only TopBarDataModel.Item components, in id order, and drops unknown ids and other
     * types. Returns null for a null list or when nothing matches, so the registry only ever
     * receives a non-empty batch.
     */
    fun buildTopItems(
        list: List<String>?,
        components: Map<String, ComponentData<*>>,
        floorVmFactory: DataModelFactoryRegistry
    ): List<Floor>? {
        return list?.mapNotNull {
            components[it] as? TopBarDataModel.Item
        }?.takeIf { it.isNotEmpty() }?.let {
            floorVmFactory.createItems(it)
        }
    }

    /**
     * Same rules as buildTopItems, for BottomBarDataModel.Item components.
     */
    fun buildBottomItems(
        list: List<String>?,
        components: Map<String, ComponentData<*>>,
        floorVmFactory: DataModelFactoryRegistry
    ): List<Floor>? {
        return list?.mapNotNull {
            components[it] as? BottomBarDataModel.Item
        }?.takeIf { it.isNotEmpty() }?.let {
            floorVmFactory.createItems(it)
        }
    }

    /**
     * Never returns null: a null or unmatched list gives an empty list.
     */
    fun buildFloors(
        list: List<String>?,
        components: Map<String, ComponentData<*>>,
        floorVmFactory: DataModelFactoryRegistry
    ): List<Floor> {
        val floors = mutableListOf<Floor>()
        // Keeps list order. Ids with no component, or for which the registry builds nothing, are
        // skipped. Each floor's componentKey is set to its component key.
        list?.forEach { type ->
            components[type]?.let {
                floorVmFactory.createViewModel(it)?.also {
                    it.componentKey = type
                    floors.add(it)
                }
            }
        }

        return floors
    }

    fun applyWishListState(pageData: PageData) {
        // The first bottom bar decides the state; the body is only consulted without one
        pageData.footerList?.let {
            for (vm in it) {
                if (vm is BottomBarViewModel) {
                    val items = vm.data?.bizData
                    var item: BottomBarDataModel.Item? = null
                    if (items != null)
                        item =
                            items.find { i -> i.type == "addToWishList_second" }
                    // Elvis binds tighter than &&, so a bar without the item, without data or
                    // without bizData gives false.
                    pageData.visible =
                        item != null && item!!.bizData?.inWishlist ?: false
                    return
                }
            }
        }

        pageData.bodyList?.also {
            // Each price, price-atmosphere or title view model overwrites visible in body order
            // until one reports true. For example, [Price(false), Title(true)] ends true at Title;
            // with none of these types present, visible keeps its prior value.
            for (vm in it) {
                if (vm is PriceViewModel) {
                    pageData.visible =
                        vm.data?.bizData?.inWishlist ?: false
                    if (pageData.visible)
                        return@applyWishListState
                } else if (vm is PriceAtmosphereViewModel) {
                    pageData.visible = vm.data?.bizData?.inWishlist ?: false
                    if (pageData.visible)
                        return@applyWishListState
                } else if (vm is TitleViewModel) {
                    pageData.visible = vm.data?.bizData?.inWishlist ?: false
                    if (pageData.visible)
                        return@applyWishListState
                }
            }
        }
    }

    /**
     * In each bottom bar, the first "remindMe" item, or "bottomCommon" item with a "remindMe"
     * action, sets remindMeState from its title and subscribed flag (false when missing). Later
     * bars overwrite earlier ones, and without a match remindMeState is left untouched.
     */
    fun applyRemindMeState(pageData: PageData) {
        pageData.footerList?.also {
            footer@ for (vm in it) {

                if (vm is BottomBarViewModel) {
                    var reminded = false
                    var title: String? = null
                    var items: List<BottomBarDataModel.Item> =
                        vm.data?.bizData ?: continue
                    for (item in items) {
                        if (TextUtils.equals(item?.type, "remindMe")) {
                            title = item!!.bizData?.title
                            reminded = item!!.bizData?.subscribed ?: false
                            pageData.remindMeState =
                                RemindMeStateModel(title, reminded)
                            break
                        } else if (TextUtils.equals(item?.type, "bottomCommon")) {
                            // A bottomCommon item without actions moves on to the next item in the
                            // same bar.
                            val actions = item!!.bizData?.actions ?: continue
                            for (actionItem in actions) {
                                val actionObj = actionItem.asJsonObject
                                // A missing or JSON-null actionType reads as null and never
                                // matches.
                                if (TextUtils.equals(
                                        actionObj.get("actionType")?.takeIf { !it.isJsonNull }?.asString,
                                        "remindMe"
                                    )
                                ) {
                                    title = item!!.bizData?.title
                                    reminded = item!!.bizData?.subscribed ?: false
                                    pageData.remindMeState =
                                        RemindMeStateModel(title, reminded)
                                    // Leaves the rest of this bar's items unscanned and goes to
                                    // the next footer entry.
                                    continue@footer
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
