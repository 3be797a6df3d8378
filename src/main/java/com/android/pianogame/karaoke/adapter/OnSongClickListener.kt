/*
 * Reports a tapped song and its list position to a host.
 */
package com.android.pianogame.karaoke.adapter

import com.android.pianogame.karaoke.data.KaraokeSong

interface OnSongClickListener {
    fun onSongClick(karaoke: KaraokeSong, position: Int)
}
