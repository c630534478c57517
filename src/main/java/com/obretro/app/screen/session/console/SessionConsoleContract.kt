/*
 * Console contract: the presenter changes the display name, and the view adds nothing to
 * LoadDataView.
 */
package com.obretro.app.screen.session.console

import com.obretro.app.base.interfaces.LoadDataView

interface SessionConsoleContract {

  interface Presenter {
    fun changeDisplayName(name:String, callback: () -> Unit)
  }

  interface View : LoadDataView

}
