/*
 * Supplies a RoleChangeEventsSource built from one scope-resolved dependency; the meeting console
 * constructs its own instance separately.
 */
package com.obretro.app.di

import connection.RoleChangeEventsSource
import ld.a_2
import org.koin.core.scope.Scope

object RoleChangeEventsSourceDefinition :
    (Scope, a_2) -> RoleChangeEventsSource {
    override fun invoke(scope: Scope, parameterHolder: a_2): RoleChangeEventsSource {
        return RoleChangeEventsSource(scope.get())
    }
}
