/*
 * Remote Config parameter keys used by the splash screen code, visible only within this module.
 */
@file:JvmName("SplashActivityKt")

package com.obretro.app.screen.splash

internal const val FORCE_UPDATE = "force_update"

internal const val IS_IN_MAINTENANCE = "is_in_maintenance"

internal const val LATEST_VERSION = "latest_version_android"

internal const val MAINTENANCE_COLOR = "maintenance_color"

internal const val MAINTENANCE_MESSAGE = "maintenance_message"
