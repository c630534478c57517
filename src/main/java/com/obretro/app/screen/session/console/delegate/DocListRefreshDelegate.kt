/*
 * Single-method callback asking the implementer to reload its document list.
 */
package com.obretro.app.screen.session.console.delegate

interface DocListRefreshDelegate {
    fun refreshList()
}
