/*
 * Converts between JSON text and values of one fixed type using fastjson.
 */
package app.cache.json

import app.data.api.Codec
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.ParserConfig
import com.alibaba.fastjson.util.TypeUtils
import java.lang.reflect.Type

class JsonDataConverter<T>(private val type: Type): Codec<T> {

    override fun decode(str: String?): T {
        // Parses into a generic JSON tree first, then casts that tree to the stored type using the
        // global parser config.
        return TypeUtils.cast(JSON.parse(str), type, ParserConfig.getGlobalInstance())
    }

    override fun encode(data: T): String {
        return JSON.toJSONString(data)
    }

}
