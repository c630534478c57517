/*
 * Loads a session's documents ten per page from DocumentRepository, replacing the view's list for
 * page 1 and appending later pages. Paging state lives in pageToLoad and isLastPage, both updated
 * from each response. Espresso idling counts and the view loader bracket each request.
 */
package com.obretro.app.screen.poll.list

import com.obretro.app.data.model.Document
import com.obretro.app.data.observer.PaginatedResponseObserver
import com.obretro.app.data.source.document.DocumentRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import io.reactivex.functions.Action
import javax.inject.Inject

class DocumentListPresenter@Inject constructor(private val repository: DocumentRepository,
                           private val schedulerProvider: BaseSchedulerProvider,
                           private val view: DocumentListContract.View,
                           private val sessionId: String)
    : DocumentListContract.Presenter {

    var isLoading = true
    var isLastPage = true
    var pageToLoad = 1

    override fun fetchDocuments(reset: Boolean) {
        // A reset restarts from page 1, whose response replaces the list instead of appending to
        // it.
        if(reset) {
            pageToLoad = 1
        }
        EspressoIdlingResource.increment() // App is busy until further notice
        if(view.isActive())
            view.showLoader(true)

        // Work runs on the computation scheduler, and results arrive on the UI scheduler, where
        // the view calls are made.
        repository.fetchDocuments(sessionId, pageToLoad, 10)
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doFinally(object : Action {
                override fun run() {
                    // doFinally runs after both success and error. The idle check keeps the
                    // decrement from running when the resource already reports idle.
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement() // Set app as idle.
                    }
                    isLoading = false
                    if(view.isActive()) {
                        view.showLoader(false)
                    }
                }
            })
            .subscribe(object : PaginatedResponseObserver<List<Document>, DocumentListContract.View>(view) {
                override fun onSuccessResponse(value: List<Document>?, page: Int, isLastPage: Boolean) {
                    // Replacing versus appending depends on the page number carried by the
                    // response, not on pageToLoad.
                    if(page == 1) {
                        if(view.isActive())
                            view.replaceDocumentList(value)
                    } else {
                        if(view.isActive())
                            view.appendDocumentList(value)
                    }
                    // After page 2 of a longer list, pageToLoad becomes 3. On the last page it is
                    // left unchanged.
                    if(!isLastPage)
                        pageToLoad = page + 1
                    this@DocumentListPresenter.isLastPage = isLastPage
                }

                override fun onError(code: Int, message: String) {
                    if(view.isActive())
                        view.showSnackbar(message)
                }
            })
    }
}
