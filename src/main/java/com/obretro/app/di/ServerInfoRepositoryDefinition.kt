/*
 * Creates a ServerInfoRepository with three constructor dependencies, each resolved by type from
 * the Koin scope at creation time.
 */
package com.obretro.app.di

import ld.a_2
import org.koin.core.scope.Scope
import serverinfo.ServerInfoRepository

object ServerInfoRepositoryDefinition :
    (Scope, a_2) -> ServerInfoRepository {
    override fun invoke(scope: Scope, parameterHolder: a_2): ServerInfoRepository {
        return ServerInfoRepository(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
