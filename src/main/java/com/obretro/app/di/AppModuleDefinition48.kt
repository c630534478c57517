/*
 * Builds the caption screen's view model from the caption socket client and the caption
 * repository.
 */
package com.obretro.app.di

import com.obretro.app.captionservice.CaptionSocketClient
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import caption.CaptionRepository
import caption.CaptionViewModel

/**
 * AppModuleDefinition49 and AppModuleDefinition50 produce those two types, so those definitions
 * must be registered wherever this one resolves.
 */
internal object AppModuleDefinition48 : Function2<Scope, ParametersHolder, CaptionViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): CaptionViewModel = CaptionViewModel(
        scope.get<CaptionSocketClient>(null, null),
        scope.get<CaptionRepository>(null, null),
    )
}
