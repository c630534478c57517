/*
 * Property delegate that allows one non-null assignment and rejects reads before it; null in the
 * backing field marks the unset state, so assigning null leaves it unset.
 */
package com.obretro.app.util

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class InitOnceProperty<T> : ReadWriteProperty<Any, T> {

    private var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        if (value==null) throw IllegalStateException("Value not initialized.")
        return value as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        if (this.value!=null) throw IllegalStateException("Value cannot be changed.")
        this.value = value
    }
}
