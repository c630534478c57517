/*
 * Factory for ContextHelper, so each injection gets a fresh instance.
 */
package com.obretro.app.di

import org.koin.core.module.Module
import t9.ContextHelper

val ContextHelperDefinition: Module.() -> Unit = {
    factory { ContextHelper(get()) }
}
