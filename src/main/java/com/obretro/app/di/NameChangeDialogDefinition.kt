/*
 * Builds a NameChangeDialogViewModel around a MeetingCredential that the caller supplies as a
 * parameter.
 */
package com.obretro.app.di

import com.obretro.app.model.MeetingCredential
import com.obretro.app.view.screen.session.console.NameChangeDialogViewModel
import org.koin.core.definition.Definition
import w9.SessionNameUseCase

/**
 * A new SessionNameUseCase is built for each view model from one resolved dependency; the
 * credential, the only parameter, goes last.
 */
val NameChangeDialogRxDefinition: Definition<NameChangeDialogViewModel> = { (meetingCredential: MeetingCredential) ->
    NameChangeDialogViewModel(SessionNameUseCase(get()), get(), get(), meetingCredential)
}
