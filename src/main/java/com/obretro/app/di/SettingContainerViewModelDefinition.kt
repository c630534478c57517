/*
 * Builds a SettingContainerViewModel whose single constructor argument is resolved from the Koin
 * container by type.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.setting.SettingContainerViewModel
import org.koin.core.definition.Definition

val SettingContainerViewModelRxDefinition: Definition<SettingContainerViewModel> = {
    SettingContainerViewModel(get())
}
