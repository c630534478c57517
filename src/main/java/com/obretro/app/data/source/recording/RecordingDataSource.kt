/*
 * Declares how the recordings of one session are fetched, without paging.
 */
package com.obretro.app.data.source.recording

import com.obretro.app.data.model.Recording
import io.reactivex.Single

interface RecordingDataSource {

    fun fetchRecordings(sessionId: String): Single<List<Recording>>
}
