/*
 * Row-type codes for EventListAdapter: 0 marks the loader row and 1 marks an event row.
 */
package com.obretro.app.screen.event.list

const val TYPE_EVENT = 1
const val TYPE_LOADER = 0
