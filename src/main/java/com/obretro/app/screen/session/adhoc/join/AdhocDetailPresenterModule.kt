/*
 * Dagger module that supplies the ad hoc detail view to the activity-scoped component.
 */
package com.obretro.app.screen.session.adhoc.join

import com.obretro.app.util.di.ActivityScope

import dagger.Module
import dagger.Provides

@Module
class AdhocDetailPresenterModule(private val view: AdhocDetailContract.View) {

  @ActivityScope
  @Provides
  fun provideView() = view

}
