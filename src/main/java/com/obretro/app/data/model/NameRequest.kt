package com.obretro.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the display name change of a session participant.
 */
class NameRequest(@SerializedName("display_name") val name: String)
