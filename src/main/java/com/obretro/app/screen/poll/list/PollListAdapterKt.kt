/*
 * Declares three file-private item view-type ids: loader 0, current 1, past 2.
 */
@file:JvmName("PollListAdapterKt")

package com.obretro.app.screen.poll.list

private const val TYPE_LOADER: Int = 0
private const val TYPE_CURRENT: Int = 1
private const val TYPE_PAST: Int = 2
