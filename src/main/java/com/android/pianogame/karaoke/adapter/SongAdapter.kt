package com.android.pianogame.karaoke.adapter

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.TextView
import com.a.a.holder.a_2
import com.a.a.holder.b_2
import com.android.pianogame.Ids
import com.android.pianogame.karaoke.data.KaraokeSong
import com.musicgametiles.marshmellobestpianotile.R

class SongAdapter(private val karaokeItem: KaraokeSong, private val listener: OnSongClickListener): a_2() {
    override fun a(): Int {
        return R.layout.item_list_lagu
    }

    override fun a(viewHolder: b_2, position: Int) {
        val judul = viewHolder.a.findViewById<TextView>(Ids.ViewIds.judul)
        val band = viewHolder.a.findViewById<TextView>(Ids.ViewIds.band)
        val gambar = viewHolder.a.findViewById<ImageView>(Ids.ViewIds.image)
        // The image's drawable must be an AnimationDrawable; any other drawable makes this cast
        // throw ClassCastException.
        val mikroAnimation = gambar.drawable as AnimationDrawable

        judul.text = karaokeItem.title
        band.text = karaokeItem.band

        mikroAnimation.start()

        // Reports this song with the position it was bound at.
        viewHolder.a.setOnClickListener {
            listener.onSongClick(karaokeItem, position)
        }
    }
}
