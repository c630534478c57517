/*
 * Builds a ConsentRequestFactory from three scope-resolved dependencies, each matched to its
 * constructor parameter type by Koin's type inference.
 */
package com.obretro.app.di

import consent.ConsentRequestFactory
import ld.a_2
import org.koin.core.scope.Scope

object ConsentRequestFactoryDefinition : (Scope, a_2) -> ConsentRequestFactory {
    override fun invoke(scope: Scope, parameterHolder: a_2): ConsentRequestFactory {
        return ConsentRequestFactory(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
