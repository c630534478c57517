/*
 * Gives FileStorage the Android Context, which is its only dependency.
 */
package com.obretro.app.di

import android.content.Context
import parameter.ParametersHolder
import storage.FileStorage
import org.koin.core.scope.Scope

/**
 * Fails at resolution time if no Context is bound in the scope.
 */
internal object AppModuleDefinition53 : Function2<Scope, ParametersHolder, FileStorage> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): FileStorage = FileStorage(
        scope.get<Context>(null, null),
    )
}
