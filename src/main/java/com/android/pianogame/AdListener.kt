/*
 * These are callbacks from AdManager for an interstitial that closes, or one that fails to load or
 * show.
 */
package com.android.pianogame

interface AdListener{
    fun onAdLoaded()
    fun onAdFailed()
}
