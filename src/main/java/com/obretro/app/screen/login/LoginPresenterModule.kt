/*
 * Binds the view given at construction as LoginContract.View under activity scope, feeding
 * LoginPresenter's constructor.
 */
package com.obretro.app.screen.login

import com.obretro.app.util.di.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class LoginPresenterModule(private val view: LoginContract.View) {

    @ActivityScope
    @Provides
    fun provideView(): LoginContract.View {
        return view
    }
}
