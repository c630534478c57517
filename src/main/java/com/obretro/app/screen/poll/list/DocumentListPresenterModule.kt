/*
 * Dagger module binding the view and a bare String. Because String itself is bound, any String
 * requested in this component receives sessionId, which then feeds DocumentListPresenter.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.util.di.FragmentScope
import dagger.Module
import dagger.Provides

@Module
class DocumentListPresenterModule(private val view: DocumentListContract.View,
                              private val sessionId: String) {

    @FragmentScope
    @Provides
    fun provideView(): DocumentListContract.View {
        return view
    }

    @FragmentScope
    @Provides
    fun provideSessionId(): String {
        return sessionId
    }
}
