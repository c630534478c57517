package com.obretro.app.util.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * In some API responses we get a string value instead of an expected long value.
 * if this kind of responses happen, the return value will be -1
 */
class LongValueDeserializer : JsonDeserializer<Long?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Long? {
        try {
            // Unlike IntValueDeserializer, failures give -1, never null, so a real -1 can't be
            // told from a bad value.
            return json?.asLong ?: -1
        } catch (e: Exception) {
            return -1
        }
    }
}
