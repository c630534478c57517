package com.obretro.app.base.interfaces

import android.content.Context

/**
 * BaseView interface for MVP
 */
interface BaseView {

    /**
     * Context of the View
     */

    fun getContext(): Context?

    /**
     * is View Active
     */

    fun isActive(): Boolean
}

/** The property form that some callers use for [BaseView.getContext] and [BaseView.isActive]. */
val BaseView.context: Context? get() = getContext()
val BaseView.isActive: Boolean get() = isActive()
