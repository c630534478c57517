/*
 * Creates a ConsentManager, resolving all three constructor dependencies from the Koin scope; the
 * injection parameters are not read.
 */
package com.obretro.app.di

import consent.ConsentManager
import ld.a_2
import org.koin.core.scope.Scope

object ConsentManagerDefinition : (Scope, a_2) -> ConsentManager {
    override fun invoke(scope: Scope, parameterHolder: a_2): ConsentManager {
        return ConsentManager(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
