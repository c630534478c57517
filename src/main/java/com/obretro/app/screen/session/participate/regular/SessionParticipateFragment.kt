package com.obretro.app.screen.session.participate.regular

const val ARG_SESSION = "session"
const val ARG_TYPE = "sessionType"
const val ARG_USER_ROLE = "user_role"
