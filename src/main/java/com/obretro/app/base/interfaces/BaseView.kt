package com.obretro.app.base.interfaces

import android.content.Context

/**
 * BaseView interface for MVP
 */
interface BaseView {

    /**
     * Context of the View
     */

    val context: Context

    /**
     * is View Active
     */

    val isActive: Boolean
}
