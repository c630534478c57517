package com.obretro.app.util.serializer

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * In some API responses we get a string value instead of an expected int value.
 * if this kind of responses happen, the return value will be null
 */
class IntValueDeserializer : JsonDeserializer<Int?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Int? {
        try {
            // A numeric string such as "42" still gives 42. Other strings, JSON null or objects
            // make asInt throw, which yields null.
            return json?.asInt
        } catch (e: Exception) {
            return null
        }
    }
}
