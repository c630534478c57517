package com.obretro.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of the country picker; the profile stores the name.
 */
class Country(@SerializedName("name") val name: String)
