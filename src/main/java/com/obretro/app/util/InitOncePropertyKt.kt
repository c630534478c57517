@file:JvmName("InitOncePropertyKt")

package com.obretro.app.util

import kotlin.properties.ReadWriteProperty

/**
 * A read-write property delegate that can be initialized only once.
 * Accessing it before it's set, or initializing it a second time, results in an [IllegalStateException].
 */

fun <T> initOnce(): ReadWriteProperty<Any, T> = InitOnceProperty()
