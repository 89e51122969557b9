/*
 * Provides lazy ViewModel lookups for fragments and activities. Each extension wraps a
 * ViewModelProviders lookup in an unsynchronized Lazy, so the provider is first consulted when the
 * property is read, not when it is declared. The owner must be able to supply its ViewModelStore
 * at that first read.
 */
@file:JvmName("AppKtKt")

package com.bralelix.android.ktx.arch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import kotlin.LazyThreadSafetyMode

/**
 * NONE mode adds no locking, so concurrent first reads from several threads may run init more than
 * once.
 */
fun <T> lazyNone(init: () -> T) = lazy(LazyThreadSafetyMode.NONE) { init() }

inline fun <reified VM : ViewModel> Fragment.lazyViewModelProvider(): Lazy<VM> =
    lazyNone { ViewModelProviders.of(this).get(VM::class.java) }

inline fun <reified VM : ViewModel> FragmentActivity.lazyViewModelProvider(): Lazy<VM> =
    lazyNone { ViewModelProviders.of(this).get(VM::class.java) }

inline fun <reified VM : ViewModel> Fragment.lazyViewModelProvider(provider: ViewModelProvider.Factory): Lazy<VM> =
    lazyNone { ViewModelProviders.of(this, provider).get(VM::class.java) }

inline fun <reified VM : ViewModel> FragmentActivity.lazyViewModelProvider(provider: ViewModelProvider.Factory): Lazy<VM> =
    lazyNone { ViewModelProviders.of(this, provider).get(VM::class.java) }

/**
 * Scopes the ViewModel to the host activity, so every fragment of that activity gets the same
 * instance; requireActivity throws if the fragment is detached at first read.
 */
inline fun <reified VM : ViewModel> Fragment.requireActivityLazyViewModelProvider(): Lazy<VM> =
    lazyNone { ViewModelProviders.of(requireActivity()).get(VM::class.java) }
