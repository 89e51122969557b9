/*
 * On each call, builds a new asset-backed data source whose codec is created from the response
 * type given at construction.
 */
package com.tmall.falsework.interactor.mock

import android.content.Context
import app.data.api.ApiRegistry
import app.cache.asset.AssetDataSource
import java.lang.reflect.Type

class MockDataSourceProvider(private val context: Context, private val responseType: Type) : () -> AssetDataSource<Any> {
    override fun invoke(): AssetDataSource<Any> {
        return AssetDataSource(context, ApiRegistry.createCodec(responseType))
    }
}
