/*
 * Bundle key names; newInstance and onCreate pass the event type under ARG_EVENT_TYPE.
 */
package com.obretro.app.screen.event.list

const val ARG_EVENT_LIST = "event_list"
const val ARG_EVENT_TYPE = "event_type"
