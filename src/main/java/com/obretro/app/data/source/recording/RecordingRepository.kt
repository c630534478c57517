/*
 * Forwards recording requests unchanged to the RecordingDataSource injected under @Remote, so
 * callers depend only on the interface and share one instance.
 */
package com.obretro.app.data.source.recording

import com.obretro.app.data.model.Recording
import com.obretro.app.util.annotation.Remote
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class RecordingRepository @Inject constructor(@Remote private val remoteSource: RecordingDataSource) : RecordingDataSource {

    override fun fetchRecordings(sessionId: String): Single<List<Recording>> {
        return remoteSource.fetchRecordings(sessionId)
    }
}
