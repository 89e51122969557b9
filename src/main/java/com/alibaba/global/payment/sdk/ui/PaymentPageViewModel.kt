/*
 * Drives a payment page: every new map in params triggers repository.render, and the parsed
 * UltronData goes to the UltronFloorListVM base, which exposes rootComponent and allComponents.
 * Six event streams are rebuilt from allComponents whenever the floor list changes, each picking
 * one kind of source out of the floors. Submitting runs validateAll over the floors in list order,
 * then collectData, and only then calls the repository with the current params. The fetch and
 * submit methods all need params.value to be set before they can reach the repository.
 */
package com.alibaba.global.payment.sdk.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.data.event.Event2
import app.common.resource.Resource
import cache.store.StoreRegistry
import cache.store.StoreNotifier
import app.floor.model2.AddCardComponent
import app.floor.model2.CardListSource
import app.floor.model2.ErrorSource
import app.floor.model2.LoadingSource
import app.floor.model2.PaymentFloor
import app.floor.model2.PaymentResultSource
import app.floor.model2.SuccessSource
import app.floor.model2.VerificationSource
import app.data.parser.UltronData
import app.floor.status.SubmitResult
import app.floor.model.ComponentState
import arch.livedata.switchMap

/**
 * params is the only input; the base class receives the render result that follows each params
 * change.
 */
open class PaymentPageViewModel(
    private val params: MutableLiveData<Map<String,String>>,
    private val repository: PaymentRepository
):UltronFloorListVM<Map<String,String>>(params,params.switchMap {
    repository.render(it)
} as MutableLiveData<Resource<UltronData>>) {

    // Emits null when the root component or its fields are missing.
    val title: LiveData<String?> = Transformations.map(rootComponent) { it?.fields?.getString("title") }

    // Each event below merges the matching sources of all floors: none, the single one, or a mediator over all.
    val selectedChannel: LiveData<Event2<PaymentFloor>> = Transformations.switchMap(allComponents) { components ->
        components?.filterIsInstance<ErrorSource>()?.map { it.error }?.let { sources ->
            when (sources.size) {
                // A null return from switchMap leaves the stream with no source, so it stays
                // silent until a later floor list holds such a floor.
                0 -> null
                1 -> sources[0]
                else -> MediatorLiveData<Event2<PaymentFloor>>().apply {
                    sources.forEach { source ->
                        addSource(source) {
                            value = it
                        }
                    }
                }
            }
        }
    }

    // Built the same way, from the verification streams of VerificationSource floors.
    val submitEvent: LiveData<Event2<PaymentFloor>> = Transformations.switchMap(allComponents) { components ->
        components?.filterIsInstance<VerificationSource>()?.map { it.verification }?.let { sources ->
            when (sources.size) {
                0 -> null
                1 -> sources[0]
                else -> MediatorLiveData<Event2<PaymentFloor>>().apply {
                    sources.forEach { source ->
                        addSource(source) {
                            value = it
                        }
                    }
                }
            }
        }
    }

    // Same merge over the loading streams of LoadingSource floors.
    val refreshEvent: LiveData<Event2<PaymentFloor>> = Transformations.switchMap(allComponents) { components ->
        components?.filterIsInstance<LoadingSource>()?.map { it.loading }?.let { sources ->
            when (sources.size) {
                0 -> null
                1 -> sources[0]
                else -> MediatorLiveData<Event2<PaymentFloor>>().apply {
                    sources.forEach { source ->
                        addSource(source) {
                            value = it
                        }
                    }
                }
            }
        }
    }

    // Same merge over the paymentResult streams of PaymentResultSource floors.
    val asyncCall: LiveData<Event2<PaymentFloor>> = Transformations.switchMap(allComponents) { components ->
        components?.filterIsInstance<PaymentResultSource>()?.map { it.paymentResult }?.let { sources ->
            when (sources.size) {
                0 -> null
                1 -> sources[0]
                else -> MediatorLiveData<Event2<PaymentFloor>>().apply {
                    sources.forEach { source ->
                        addSource(source) {
                            value = it
                        }
                    }
                }
            }
        }
    }

    // Same merge over the success streams of SuccessSource floors.
    val pageEvent: LiveData<Event2<PaymentFloor>> = Transformations.switchMap(allComponents) { components ->
        components?.filterIsInstance<SuccessSource>()?.map { it.success }?.let { sources ->
            when (sources.size) {
                0 -> null
                1 -> sources[0]
                else -> MediatorLiveData<Event2<PaymentFloor>>().apply {
                    sources.forEach { source ->
                        addSource(source) {
                            value = it
                        }
                    }
                }
            }
        }
    }

    // Same merge over the cardList streams of CardListSource floors.
    val editEvent: LiveData<Event2<PaymentFloor>> = Transformations.switchMap(allComponents) { components ->
        components?.filterIsInstance<CardListSource>()?.map { it.cardList }?.let { sources ->
            when (sources.size) {
                0 -> null
                1 -> sources[0]
                else -> MediatorLiveData<Event2<PaymentFloor>>().apply {
                    sources.forEach { source ->
                        addSource(source) {
                            value = it
                        }
                    }
                }
            }
        }
    }

    // Exposed as MutableLiveData, so any holder of the view model can post to it.
    val messages = MutableLiveData<Event2<String>>()

    // One registry per view model, so every re-render hands the same instance to the add-card
    // floor.
    private val memoryCacheService: StoreRegistry by lazy { StoreRegistry(StoreNotifier()) }

    override fun onDataChanged(oldData: UltronData?, newData: UltronData?) {
        super.onDataChanged(oldData, newData)
        // Only the first AddCardComponent is given the registry; with none, the safe-call chain
        // stops and the lazy registry is never built.
        newData?.allComponents?.filterIsInstance(AddCardComponent::class.java)?.firstOrNull()?.setCashierContext(memoryCacheService)
    }

    fun fetchPayment(viewModel: PaymentFloor): LiveData<Resource<UltronData>>? {
        // Without params no request is made and the caller gets null instead of a stream.
        val value = params.value ?: return null
        return repository.asyncRequest(value,viewModel)
    }

    fun fetchPaymentWithBytes(viewModel: PaymentFloor): LiveData<Resource<Pair<UltronData?, ByteArray>>>? {
        val value = params.value ?: return null
        return repository.asyncSubPage(value,viewModel)
    }

    fun collectData(nextAction:(Map<String, Any?>)->Unit, errorAction:(Any?)->Unit){
        val collectMap = mutableMapOf<String,Any?>()
        // One map is shared by all floors, so a key written by a later floor replaces the same key
        // from an earlier one. If allComponents has no value, neither callback ever runs.
        allComponents.value?.let { _excuteCollect(it.iterator(),collectMap,nextAction,errorAction) }
    }

    fun validateAll(nextAction:()->Unit,errorAction:(Any?)->Unit){
        // No value in allComponents means neither nextAction nor errorAction is called.
        allComponents.value?.let { _excuteValidate(it.iterator(),nextAction,errorAction) }
    }

    // Asks each floor for its data in turn; stops at the first floor that fails.
    fun <T> _excuteCollect(
        iterator: Iterator<T>,
        collectMap:MutableMap<String,Any?>,
        nextAction:(Map<String, Any?>)->Unit,
        errorAction:(Any?)->Unit
    ) {
        when {
            // An empty or fully consumed iterator hands over the map at once, so a page with no
            // floors collects an empty map.
            !iterator.hasNext() -> nextAction(collectMap)
            else -> {
                when (val item = iterator.next()){
                    is PaymentFloor -> item.collectDataAsync { success, data ->
                        if (success) {
                            data?.let { collectMap.putAll(it) }
                            // The next floor is asked only from inside this callback, so floors
                            // answer strictly one after another; non-floor items are skipped
                            // synchronously.
                            _excuteCollect(iterator,collectMap,nextAction,errorAction)
                        } else {
                            // The floor's own data is dropped here, so submit reports an error
                            // with no label for a collect failure.
                            errorAction(null)
                        }
                    }
                    else -> _excuteCollect(iterator,collectMap,nextAction,errorAction)
                }

            }
        }
    }

    // Validates each floor in turn; stops at the first floor that fails.
    fun <T>_excuteValidate(
        iterator: Iterator<T>,
        nextAction:()->Unit,
        errorAction:(Any?)->Unit
    ){
        when {
            !iterator.hasNext() -> nextAction()
            else -> {
                when (val item = iterator.next()){
                    is PaymentFloor -> item.validateAsync { success, message ->
                        if (success) {
                            _excuteValidate(iterator,nextAction,errorAction)
                        } else {
                            // The message reaches submit's errorAction; a ComponentState becomes
                            // an error carrying its label, anything else an error with no label.
                            errorAction(message)
                        }
                    }
                    else -> _excuteValidate(iterator,nextAction,errorAction)
                }
            }
        }
    }

    fun submit(viewModel:PaymentFloor): LiveData<Resource<SubmitResult>> {
        // Starting at loading lets observers show progress while floors validate, which may finish
        // later.
        val result = MediatorLiveData<Resource<SubmitResult>>().apply {
            value = Resource.loading(null)
        }
        // The same handler serves both the validate and collect stages, and the last call writes
        // the value the observer sees.
        val errorAction = { ex:Any? ->
            result.value = if(ex is ComponentState) {
                Resource.error(ex.label, null, null)
            } else {
                Resource.error(null,null,null)
            }
        }
        validateAll({
            collectData ({ collectData ->
                params.value?.let {
                    // The flag is written only after every floor has validated and collected, just
                    // before the request goes out.
                    viewModel.writeFields("submitted",true)
                    // Each repository emission keeps its state but swaps its data for a
                    // SubmitResult pairing that data with the collected map; a null emission sets
                    // null.
                    result.addSource(repository.submit(it,viewModel)){ resource->
                        result.value = resource?.run { Resource(state,SubmitResult(this.data,collectData)) }
                    }
                }
            },errorAction)
        },errorAction)
        return result
    }

    fun submitSelected(viewModel: PaymentFloor): LiveData<Resource<Pair<String,Map<String,Any?>>>> {
        // Starts without a value, so observers see nothing until validation and collection finish
        // or fail.
        val result = MutableLiveData<Resource<Pair<String,Map<String,Any?>>>>()
        val errorAction = { ex:Any? ->
            result.value = if(ex is ComponentState) {
                Resource.error(ex.label, null, null)
            } else {
                Resource.error(null,null,null)
            }
        }
        validateAll({
            collectData ({ collectData ->
                result.postValue(
                    Resource.success(Pair(repository.serializeComponent(viewModel),collectData))
                )
            },errorAction)
        },errorAction)
        return result
    }

}
