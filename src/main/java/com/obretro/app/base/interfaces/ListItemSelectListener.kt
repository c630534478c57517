package com.obretro.app.base.interfaces

/**
 * Callback Listener to Click Item in Recycler View
 *
 * @onListItemSelected : execute when user select one item in Recycler View
 */
interface ListItemSelectListener<T> {

    /**
     * Called with the model of the row the user selected.
     */
    fun onListItemSelected(model: T)
}
