/*
 * Declares two file-private argument keys, "message" and "image", for onboarding pages.
 */
@file:JvmName("OnboardFragmentKt")

package com.obretro.app.screen.onboarding

private const val ARG_MESSAGE = "message"
private const val ARG_IMAGE = "image"
