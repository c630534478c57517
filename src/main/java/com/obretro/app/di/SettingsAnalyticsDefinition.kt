/*
 * Builds SettingsAnalytics from one dependency that Koin resolves by its expected type.
 */
package com.obretro.app.di

import ha.SettingsAnalytics
import org.koin.core.definition.Definition

val SettingsAnalyticsDefinition: Definition<SettingsAnalytics> = {
    SettingsAnalytics(get())
}
