/*
 * Row-type codes for SessionListAdapter: 0 marks the trailing loader row and 1 marks a session
 * row.
 */
package com.obretro.app.screen.event.detail

const val TYPE_SESSION = 1
const val TYPE_LOADER = 0
