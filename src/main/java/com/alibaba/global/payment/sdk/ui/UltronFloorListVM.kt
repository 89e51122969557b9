/*
 * Exposes an Ultron page's load state and floor lists as LiveData, all derived from one
 * Resource<UltronData> source. A mediator unwraps each resource emission into its data and calls
 * onDataChanged with the old and new values. The section mappings then split that data into floor
 * lists. postData pushes new data back through the resource while keeping its state, and refresh
 * re-emits the trigger value.
 */
package com.alibaba.global.payment.sdk.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import arch.livedata.map
import app.data.event.Event2
import app.detail.event.ObserverRegistry
import app.common.item.Floor
import app.common.item.FloorSource
import app.common.resource.NetworkState
import app.common.resource.Resource
import app.cart.model.UltronFloorViewModel
import app.data.parser.UltronData
import com.taobao.android.ultron.common.model.IDMComponent

open class UltronFloorListVM<Param>(
  private val refreshTrigger: MutableLiveData<Param>,
  private val resource: MutableLiveData<Resource<UltronData>>
) : ViewModel(), FloorSource {

  /**
   * Mirrors resource's data; the overridden setValue reads the previous value first so the hook
   * receives both.
   */
  protected val data: LiveData<UltronData> = object : MediatorLiveData<UltronData>() {

    init {
      addSource(resource) {
        value = it?.data
      }
    }

    override fun setValue(value: UltronData?) {
      val oldValue = getValue()
      super.setValue(value)
      onDataChanged(oldValue, value)
    }
  }

  // Hook called after the data has been replaced; empty by default.
  open fun onDataChanged(oldData: UltronData?, newData: UltronData?) {

  }

  /**
   * True only while nothing is shown yet: a loading resource that already carries data gives
   * false.
   */
  open val pageLoading: LiveData<Boolean> = resource.map {
    it.state == NetworkState.loading && it.data == null
  }

  open val pageError: LiveData<Boolean> = resource.map {
    it.state.isError && it.data == null
  }

  override val state = Transformations.map(resource) { it.state }

  override val top: LiveData<List<Floor>?> = Transformations.map(data) { it?.headerList }
  override val body: LiveData<List<Floor>?> = Transformations.map(data) { it?.bodyList }
  override val bottom: LiveData<List<Floor>?> = Transformations.map(data) { it?.footerList }

  init {
    Transformations.map(data) { it?.inlineList }
  }

  /**
   * A fresh Event2 is made on every data emission, even if the list itself did not change.
   */
  val action: LiveData<Event2<List<Floor>?>> = Transformations.map(data) {
    Event2(it?.actionList)
  }

  val popover: LiveData<Event2<List<Floor>?>> = Transformations.map(data) {
    Event2(it?.popoverList)
  }

  /**
   * Order is header, body, footer, popover, action; null data yields null rather than an empty
   * list.
   */
  val allComponents: LiveData<List<UltronFloorViewModel>> = Transformations.map(data) {
    it?.run {
      ArrayList<UltronFloorViewModel>().apply {
        addAll(headerList)
        addAll(bodyList)
        addAll(footerList)
        addAll(popoverList)
        addAll(actionList)
      }
    }
  }

  val rootComponent = Transformations.map(data) {
    it?.rootComponent
  }

  open fun postData(data: UltronData?) {
    val current: Resource<UltronData>?
    if (resource is MediatorLiveData && !resource.hasActiveObservers()) {
      // A mediator without observers may hold a stale value; observe it briefly to read the current one.
      val observer = ObserverRegistry.observers.getOrPut(Resource::class.java) {
        Observer<Resource<UltronData>> { }
      } as Observer<Resource<UltronData>>
      resource.observeForever(observer)
      current = resource.value
      resource.removeObserver(observer)
    } else {
      current = resource.value
    }
    // With no current resource, success is assumed; e.g. a loading resource plus postData(d) gives
    // Resource(loading, d), so pageLoading turns false.
    val currentState = current?.state ?: NetworkState.success

    // Uses setValue, so this must run on the main thread.
    resource.value = Resource(currentState, data)
  }

  override fun refresh() {
    // Setting the same value still notifies observers, which reruns whatever loads from the
    // trigger.
    refreshTrigger.value = refreshTrigger.value
  }
}
