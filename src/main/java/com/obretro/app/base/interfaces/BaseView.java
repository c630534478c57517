package com.obretro.app.base.interfaces;

import android.content.Context;

/**
 * BaseView interface for MVP
 */
public interface BaseView {

    /**
     * Context of the View
     */

    Context getContext();

    /**
     * is View Active
     */

    boolean isActive();
}
