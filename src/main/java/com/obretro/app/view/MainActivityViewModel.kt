/*
 * Holds the main screen's state. At construction it subscribes to the language, server and update
 * sources, and hands each result to a consumer object built with this view model. It exposes
 * LiveData that maps raw lists and flags into display values, each backed by a private
 * MutableLiveData, while the Event wrappers carry one-off notifications. setAppServer relies on
 * _serverOptions already holding a list.
 */
package com.obretro.app.view

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import event.Event
import language.HomeRepository
import language.SettingsRepository
import model.LanguageItem
import model.ServerEventData
import model.ServerInfo
import server.ChatRepository
import server.MeetingUseCase
import update.AppServerConsumer
import update.AppUpdateConsumer
import update.LanguageConsumer
import update.NotificationRepository
import update.SetLanguageConsumer
import update.SetServerConsumer
import user.UserManager

class MainActivityViewModel(
    private val userManager: UserManager,
    private val appLanguageUseCase: HomeRepository,
    private val setLanguageUseCase: SettingsRepository,
    private val getAppServerUseCase: ChatRepository,
    private val setAppServerUseCase: MeetingUseCase,
    private val checkForAppUpdateUseCase: NotificationRepository
) : BaseViewModel() {

    val deepLinkUri = MutableLiveData<Uri>()

    var currentLanguageCode: String? = null

    var currentServerName: String? = null

    private val _serverListData = MutableLiveData<List<LanguageItem>>()

    private val _serverSwitchEventData = MutableLiveData<Event<Boolean>>()

    /**
     * Turns each LanguageItem into a (code, display) pair in list order: code "en" with display
     * "English" gives Pair("en", "English"), and an empty list yields an empty list.
     */
    val serverListDisplay = _serverListData.map {
        val items = mutableListOf<Pair<String, String>>()
        it.forEach { item ->
            items.add(Pair(item.code, item.display))
        }
        return@map items
    }

    private val _serverOptions = MutableLiveData<List<ServerInfo>>()


    private val _loadingState = MutableLiveData<Boolean>()

    private val _languageSelection = MutableLiveData<Event<String>>()

    val serverOptionsDisplay = _serverOptions.map {
        it.map { opt -> opt.displayName }
    }

    /**
     * Seeded once from userManager at construction; later changes show only if something sets this
     * value.
     */
    private val _hasSession = MutableLiveData(userManager.hasSession())

    /**
     * true becomes a fresh HomeFeatureState.State and false becomes NoState.
     */
    val sessionState: LiveData<HomeFeatureState> = _hasSession.map {
        if (it) {
            HomeFeatureState.State()
        } else {
            HomeFeatureState.NoState
        }
    }

    private val _isUpdateAvailable = MutableLiveData(userManager.isUpdateRequired())
    val updateAvailableState =
        _isUpdateAvailable.map { if (it) BannerState.AvailableState else BannerState.NoState }

    private val _updateEvent = MutableLiveData<Event<Boolean>>()
    val updateEvent = _updateEvent

    private val _languageChangeEventData = MutableLiveData<Event<String>>()

    val languageChangeEvent =
        _languageChangeEventData

    private val _serverChangeEventData = MutableLiveData<Event<ServerEventData>?>()

    val serverEvent =
        _serverChangeEventData

    /**
     * Starts the language load, the server fetch and the update check in that order, each
     * subscription registered through addDisposable.
     */
    init {
        addDisposable { appLanguageUseCase.execute(Unit).subscribe(LanguageConsumer(this)) }
        getAppServer()
        addDisposable { checkForAppUpdateUseCase.execute(Unit).subscribe(AppUpdateConsumer(this)) }
    }

    fun getAppServer() {
        addDisposable { getAppServerUseCase.execute(Unit).subscribe(AppServerConsumer(this)) }
    }

    fun setAppLanguage(languageCode: String) {
        addDisposable { setLanguageUseCase.execute(languageCode).subscribe(SetLanguageConsumer(this)) }
    }

    fun setAppServer(kudoServer: ServerInfo) {
        // Sends the chosen server together with the current server option list; _serverOptions
        // must already hold a value or the !! throws NullPointerException.
        addDisposable { setAppServerUseCase.execute(MeetingUseCase.Params(kudoServer, _serverOptions.value!!)).subscribe(SetServerConsumer(this)) }
    }


}
