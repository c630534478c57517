/*
 * Plays a recording's video from its URL in a VideoView with standard media controls. The
 * Recording arrives as a parcelable extra under ARG_RECORDING, and the activity closes at once if
 * the recording or its url is null. A progress bar stays visible until the player is prepared or
 * reports an error. Playback starts automatically once prepared.
 */
package com.obretro.app.screen.video

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.MediaController
import android.widget.ProgressBar
import android.widget.VideoView

import androidx.appcompat.app.AppCompatActivity

import com.obretro.app.R
import com.obretro.app.data.model.Recording

class VideoPlayerActivity : AppCompatActivity() {

    var recording: Recording? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        recording = intent.getParcelableExtra(ARG_RECORDING)

        if (recording?.url == null) {
            finish()
            return
        }

        findViewById<ImageView>(R.id.close).setOnClickListener(View.OnClickListener {
            finish()
        })

        val mediaController = MediaController(this)
        // Anchoring to the VideoView places the control bar over the video.
        mediaController.setAnchorView(findViewById<VideoView>(R.id.videoView))

        val uri: Uri = Uri.parse(recording?.url)

        findViewById<VideoView>(R.id.videoView).setMediaController(mediaController)
        findViewById<VideoView>(R.id.videoView).setVideoURI(uri)
        findViewById<VideoView>(R.id.videoView).requestFocus()
        findViewById<VideoView>(R.id.videoView).setOnPreparedListener { findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            findViewById<VideoView>(R.id.videoView).start()}
        // Returning false lets VideoView show its own error dialog after the spinner is hidden.
        findViewById<VideoView>(R.id.videoView).setOnErrorListener { mp, what, extra ->  findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            false }
    }

    companion object {
        const val ARG_RECORDING = "recording"
    }
}
