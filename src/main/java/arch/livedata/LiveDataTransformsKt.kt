package arch.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

/**
 * Maps a LiveData using the given transform lambda.
 * Kotlin-friendly alternative to Transformations.map() with Function object.
 */
fun <X, Y> LiveData<X>.map(body: (X) -> Y): LiveData<Y> =
    Transformations.map(this, body)

/**
 * Switches a LiveData using the given transform lambda.
 * Kotlin-friendly alternative to Transformations.switchMap() with Function object.
 */
fun <X, Y> LiveData<X>.switchMap(body: (X) -> LiveData<Y>): LiveData<Y> =
    Transformations.switchMap(this, body)
