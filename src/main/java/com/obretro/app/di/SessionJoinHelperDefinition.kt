/*
 * Builds a SessionJoinHelper by resolving its three constructor arguments from the Koin container.
 */
package com.obretro.app.di

import org.koin.core.definition.Definition
import w9.SessionJoinHelper

val SessionJoinHelperDefinition: Definition<SessionJoinHelper> = {
    SessionJoinHelper(get(), get(), get())
}
