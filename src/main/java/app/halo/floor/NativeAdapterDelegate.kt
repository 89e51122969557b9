/*
 * Binds floors of type "native" to components made by registered factories. registerFactory gives
 * each factory a view type and indexes it both by type name and by that number. getItemViewType
 * maps a floor name to the number, and newViewHolder maps the number back to a factory. Services
 * live in a class-keyed map, and a HaloBaseSDK service must be registered before the factories for
 * their usage to be reported.
 */
package app.halo.floor

import android.os.SystemClock
import android.util.Log
import android.view.ViewGroup
import com.alibaba.android.halo.base.Component
import com.alibaba.android.halo.base.DMViewModel
import com.alibaba.android.halo.base.HaloBaseSDK
import com.alibaba.global.GlobalEngine
import g.c.h.d.adapter.BaseFloorBinder
import app.common.item.Floor
import com.alibaba.global.util.TrackParams
import mtopsdk.mtop.domain.EnvModeEnum
import mtopsdk.mtop.intf.Mtop

class NativeAdapterDelegate : BaseFloorBinder<Component<DMViewModel>>() {

    /**
     * Start of the window measured by logCreateCost; resetTimer moves it to just before each
     * component is created.
     */
    private var startTime: Long = SystemClock.uptimeMillis()


    private var nextFactoryId = 1
    private val services = mutableMapOf<Any, Any>()
    val factoriesByTag = mutableMapOf<String, Component.ComponentFactory<DMViewModel>>()
    val factoriesByType = mutableMapOf<Int, Component.ComponentFactory<DMViewModel>>()

    /**
     * Returns null for non-native floors and for floor names with no registered factory.
     */
    override fun getItemViewType(viewModel: Floor): Int? {
        return if (viewModel.floorType == "native") {
            factoriesByTag[viewModel.floorName]?.viewType
        } else {
            null
        }
    }

    private fun logCreateCost(component: Component<DMViewModel>) {
        val endTime = SystemClock.uptimeMillis()
        Log.d(
            "Performance ",
            "创建 " + component.javaClass.simpleName + " 花费时间：" + (endTime - startTime)
        )
    }

    private fun resetTimer() {
        startTime = SystemClock.uptimeMillis()
    }

    override fun newViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): Component<DMViewModel> {
        resetTimer()
        val factory = factoriesByType[viewType]
        // A viewType with no registered factory makes the !! throw NullPointerException.
        val component = factory?.createComponent(parent, this)!!
        logCreateCost(component)
        return component
    }

    fun registerFactory(factory: Component.ComponentFactory<DMViewModel>) {
        // Pre-increment from 1 means the first factory gets type 2. A second factory with the same
        // type name replaces the first in factoriesByTag only, while both stay in factoriesByType.
        factory.viewType = ++nextFactoryId
        factoriesByTag[factory.getTypeName()] = factory
        factoriesByType[factory.viewType] = factory
        reportVmUsage(factory)
    }

    fun <T> registerService(type: Class<T>, service: T) {
        services[type] = service as Any
    }

    fun <T> getService(type: Class<T>): T? {
        // Class.cast returns null when nothing is registered for the type and throws
        // ClassCastException for a value of another type.
        return type.cast(services[type])
    }

    private fun reportVmUsage(factory: Component.ComponentFactory<DMViewModel>) {
        val haloSDK = getService(HaloBaseSDK::class.java) ?: return
        try {
            // Reporting is skipped in the online environment, and any failure, including the Mtop
            // lookup, is caught and printed.
            if (Mtop.instance(null).mtopConfig.envMode.envMode == EnvModeEnum.ONLINE.envMode) {
                Log.w("NativeAdapterDelegate2", "当前 App 为线上环境，取消上报 ViewModel 数据")
                return
            }
            val trackParams = TrackParams()
            trackParams.put("vm_tag", factory.getTypeName())
            trackParams.put("is_halo_vm", factory.isSticky().toString())
            trackParams.putAll(haloSDK.trackParams.toBaseParams())
            GlobalEngine.getInstance().tagSource.logVmUsage(
                haloSDK.pageInfo?.pageName, "halo_sdk_vm_usage", trackParams
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
