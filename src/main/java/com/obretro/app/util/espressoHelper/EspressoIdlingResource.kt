package com.obretro.app.util.espressoHelper

import androidx.test.espresso.IdlingResource

/**
 * Contains a static reference to [SimpleCountingIdlingResource] and some methods, which sets the idling resource to idle (0) or not.
 */
object EspressoIdlingResource {

    private val RESOURCE = "GLOBAL"

    /**
     * One shared counter for the whole app. Every increment needs a matching decrement, or
     * Espresso never sees the app idle.
     */
    private val mCountingIdlingResource = SimpleCountingIdlingResource(RESOURCE)

    fun increment() = mCountingIdlingResource.increment()

    fun decrement() = mCountingIdlingResource.decrement()

    fun getIdlingResource(): IdlingResource = mCountingIdlingResource

    @get:JvmName("idlingResource")
    val idlingResource: IdlingResource get() = mCountingIdlingResource
}
