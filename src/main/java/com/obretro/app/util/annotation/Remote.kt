package com.obretro.app.util.annotation

import javax.inject.Qualifier

/**
 * Marks the remote implementation of a data source
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class Remote
