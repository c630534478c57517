/*
 * Builds a LoginViewModel; its three constructor arguments are resolved from Koin by type, so each
 * must be registered.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.login.LoginViewModel
import org.koin.core.definition.Definition

val LoginViewModelRxDefinition: Definition<LoginViewModel> = {
    LoginViewModel(get(), get(), get())
}
