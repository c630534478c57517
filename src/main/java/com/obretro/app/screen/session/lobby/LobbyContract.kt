package com.obretro.app.screen.session.lobby

import com.obretro.app.base.interfaces.LoadDataView

/**
 * This specifies the contract between the view and the presenter.
 */
interface LobbyContract {

    interface View : LoadDataView {
        fun onError(message: String)
    }

    /**
     * Marker with no methods; the activity holds the presenter without calling it.
     */
    interface Presenter
}
