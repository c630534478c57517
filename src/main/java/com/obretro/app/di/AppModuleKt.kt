/*
 * Wraps three module declarations with Koin's module builder and gathers them into one list of
 * Koin modules.
 */
package com.obretro.app.di

import org.koin.core.module.Module
import org.koin.dsl.module

val modules: List<Module> = listOf(
    module(moduleDeclaration = kudoModule),
    module(moduleDeclaration = prefModule),
    module(moduleDeclaration = rxModule)
)
