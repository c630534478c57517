package com.obretro.app.data.model

/**
 * The reply to the speak-request updates. Callers only learn success or failure, so no field is
 * read.
 */
class GeneralResponse
