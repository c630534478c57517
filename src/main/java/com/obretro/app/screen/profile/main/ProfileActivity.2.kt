package com.obretro.app.screen.profile.main

/**
 * Each code must differ from the others so results can be told apart.
 */
private const val REQ_CODE_CAMERA = 3290

private const val REQ_CODE_COLOR = 293

private const val REQ_CODE_COUNTRY = 392

private const val REQ_CODE_LIBRARY = 2309

private const val REQ_CODE_PASSWORD = 329

private const val REQ_CODE_PERMISSIONS = 932

private const val REQ_CODE_STORAGE_PERMISSIONS = 239
