/*
 * Creates JSON codecs: each call builds a new JsonDataConverter bound to the requested return
 * type.
 */
package app.cache.json

import app.data.api.Codec
import app.data.api.Codec.CodecFactory
import java.lang.reflect.Type

class JsonConverterFactory : CodecFactory {

    override fun <T> create(returnType: Type): Codec<T> {
        return JsonDataConverter<T>(returnType)
    }

}
