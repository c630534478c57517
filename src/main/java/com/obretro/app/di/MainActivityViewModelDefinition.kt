/*
 * Registers MainActivityViewModel for Koin's ViewModel injection.
 */
package com.obretro.app.di

import com.obretro.app.view.MainActivityViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

/**
 * Instances follow the owning component's ViewModel lifecycle, and the six arguments are resolved
 * by type.
 */
val MainActivityViewModelDefinition: Module.() -> Unit = {
    viewModel { MainActivityViewModel(get(), get(), get(), get(), get(), get()) }
}
