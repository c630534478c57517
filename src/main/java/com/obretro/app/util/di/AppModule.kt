/*
 * Dagger module supplying app-wide singletons from the Application passed to its constructor: the
 * application itself, the shared scheduler object and a PreferencesHelper.
 */
package com.obretro.app.util.di

import android.app.Application
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import com.obretro.app.util.scheduler.SchedulerProvider
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(val app: Application) {

    @Provides
    @Singleton
    fun provideApplication(): Application {
        return app
    }

    @Provides
    @Singleton
    fun provideSchedulerProvider(): BaseSchedulerProvider {
        // A singleton object, so every injection site receives the same production schedulers.
        return SchedulerProvider
    }

    @Provides
    @Singleton
    fun providePreferencesHelper(app: Application): PreferencesHelper {
        return PreferencesHelper(app)
    }
}
