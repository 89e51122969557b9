/*
 * Shows one SKU property as a titled block: a header with the property name and an optional
 * size-chart link, an optional tab strip for groups, and a flexbox of value chips built from
 * SkuPropAdapter view holders. setData stores the property, then either builds tabs (group mode)
 * or fills slot 0 of items, and finally calls refreshSelection to add the chip views. A tab change
 * swaps the adapter's data and rebinds the chips already in the flexbox. Value selections from the
 * adapter pass through this view to callback.
 */
package detail.sku.component

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.alibaba.global.GlobalEngine
import app.util.Logger
import com.alibaba.global.detail.components.sku.SkuProperty
import com.alibaba.global.detail.components.sku.SkuPropertyValue
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.taobao.tmoversea.android.R

class SkuPropertyGroupView(context: Context) : RelativeLayout(context),
        OnSkuValueSelectedListener {

    private val titleView: TextView
    private val tabLayout: TabLayout
    private val flexBox: FlexboxLayout
    /**
     * The adapter gets this view as its listener, so its selections reach onSkuValueSelected below
     * and then callback.
     */
    private val itemAdapter: SkuPropAdapter = SkuPropAdapter(context, this)
    /**
     * Keyed by tab index. In normal mode only key 0 is filled; in group mode every index from 0 to
     * groups.size - 1 holds the same property.
     */
    private val items = SparseArray<SkuProperty>()
    private val sizeChartContainer: View
    private var currentProperty: SkuProperty? = null
    /**
     * Kept across buildTabs calls so a rebuilt tab strip reselects the same tab; also picks which
     * items entry refreshSelection shows.
     */
    private var selectedTabIndex = 0

    var callback: OnSkuValueSelectedListener? = null

    init {
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.detail_popup_sku_group_propery_component, this, true)
        // The !! calls throw if the inflated layout lacks any of these ids.
        titleView = findViewById<TextView>(R.id.property_group_title)!!
        tabLayout = findViewById<TabLayout>(R.id.tabs)!!
        flexBox = findViewById<FlexboxLayout>(R.id.flex_box)!!
        sizeChartContainer = findViewById<View>(R.id.size_chat_container)!!
    }

    private fun setupDataNormal(property: SkuProperty) {
        this.items.put(0, property)
        itemAdapter.setData(property)
        tabLayout.visibility = View.GONE
    }

    private fun setupSizeHeaderView(property: SkuProperty) {
        titleView.text = property.name
        titleView.visibility = View.VISIBLE

        // The size-chart link is shown only when the property has a non-empty description URL;
        // otherwise its container is hidden.
        if (!TextUtils.isEmpty(property.descriptionUrl)) {
            this.sizeChartContainer.visibility = View.VISIBLE
            sizeChartContainer.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Any exception from navigation is logged and does not leave the click
                    // handler.
                    try {
                        val bundle = Bundle()
                        bundle.putString("spm", "a2w01.pdp.sku.sizeChart")
                        val globalEngine = GlobalEngine.getInstance()
                        globalEngine.addressSource.navigate(context, property.descriptionUrl, 0, bundle, null, 0)
                    } catch (e: Exception) {
                        Logger.error("ProductDetailActivity", "navigation error " + e)
                    }
                }
            })
        } else {
            this.sizeChartContainer.visibility = View.GONE
        }
    }

    override fun onSkuValueSelected(selected: Boolean,
                                    skuItem: SkuPropertyValue,
                                    skuProp: SkuProperty) {
        callback?.onSkuValueSelected(selected, skuItem, skuProp)
    }

    /**
     * The size checks skip adding chips when items has no entry for the chosen index, for example
     * a group property with no groups or a setData that never ran.
     */
    fun refreshSelection() {
        if (isGroupMode()) {
            if (this.items.size() > selectedTabIndex) {
                addValueViews(this.items[selectedTabIndex].values)
            }
        } else {
            if (this.items.size() > 0) {
                addValueViews(this.items[0].values)
            }
        }
    }

    /**
     * flexBox is not cleared here, so each call adds data.size more children. The first value
     * picks the divider: the image divider when it has an image, the text divider otherwise.
     */
    fun addValueViews(data: List<SkuPropertyValue>) {
        if (data.isNotEmpty()) {
            flexBox.setDividerDrawable(if (data.first().hasImage())
                ContextCompat.getDrawable(context, R.drawable.detail_flex_divider)
            else
                ContextCompat.getDrawable(context, R.drawable.detail_flex_divider_text))
        }

        data.forEachIndexed { index, _ ->
            val itemViewType = itemAdapter.getItemViewType(index)
            val viewHolder = itemAdapter.onCreateViewHolder(flexBox, itemViewType)
            flexBox.addView(viewHolder.itemView)
            // The holder goes under its own tag key and the index under the plain tag, so
            // rebindViewHolders can find the holder later.
            viewHolder.itemView.setTag(R.id.detail_sku_item_tag_id, viewHolder)
            viewHolder.itemView.tag = index
            itemAdapter.onBindViewHolder(viewHolder, index)
        }
    }

    /**
     * Rebinds each existing chip to the adapter's current data at the same index and skips
     * children with no stored holder; no views are added or removed.
     */
    fun rebindViewHolders(){
        isGroupMode()

        for (i in 0 until  flexBox.childCount){
            val viewHolder = flexBox.getChildAt(i).getTag(R.id.detail_sku_item_tag_id) as? SkuPropAdapter.SkuViewHolder
                    ?: continue
            itemAdapter.onBindViewHolder(viewHolder, i)
        }
    }

    private fun setItems(property: SkuProperty){
        itemAdapter.setData(property)
    }

    fun getCurrentSelectValue(): SkuPropertyValue? {

        return itemAdapter.getSelectedValue()

    }

    /**
     * Does nothing until setData has stored a property.
     */
    fun buildTabs(){
        val property = currentProperty?:return
        items.clear()
        for (i in 0 until property.groups.size) {
            items.put(i, property)
        }

        tabLayout.removeAllTabs()
        property.groups.forEachIndexed {
            index, group ->
            val tabItem = tabLayout.newTab()
            tabItem.tag = index
            tabItem.text = group
            tabLayout.addTab(tabItem)
            // The listener added below is not yet attached while the remembered tab is selected
            // here.
            if (index == selectedTabIndex) {
                tabItem.select()
            }
        }

        // The ?.let skips this when selectedTabIndex is beyond the new group count.
        this.items[selectedTabIndex]?.let { itemAdapter.setData(it) }
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The tab position is the same key used to fill items above.
                selectedTabIndex = tab.position
                setItems(this@SkuPropertyGroupView.items[tab.position])
                rebindViewHolders()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
    /**
     * False when no property is set or the property is not a group.
     */
    fun isGroupMode(): Boolean{
        return currentProperty?.isGroup ?: false
    }

    /**
     * A null property leaves the view unchanged. currentProperty must be set before isGroupMode
     * and buildTabs read it, and the adapter must have its data before refreshSelection builds
     * chips.
     */
    fun setData(property: SkuProperty?) {
        property?.let {
            this.currentProperty = property
            setupSizeHeaderView(property)
            if (isGroupMode()){
                buildTabs()
            }else{
                setupDataNormal(property)
            }

            refreshSelection()
        }
    }
}
