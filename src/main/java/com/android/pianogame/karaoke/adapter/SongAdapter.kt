/*
 * Binds one KaraokeSong to a row from item_list_lagu: the title and band go into the two text
 * views, the row image's frame animation starts, and a tap forwards the song and the bound
 * position to the OnSongClickListener.
 */
package com.android.pianogame.karaoke.adapter

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.TextView
import com.a.a.holder.ItemViewHolder
import com.a.a.holder.ViewHolderFactory
import com.android.pianogame.karaoke.data.KaraokeSong
import com.musicgametiles.marshmellobestpianotile.R

class SongAdapter(private val karaokeItem: KaraokeSong, private val listener: OnSongClickListener): ViewHolderFactory() {
    override fun getLayout(): Int {
        return R.layout.item_list_lagu
    }

    override fun bind(viewHolder: ItemViewHolder, position: Int) {
        val judul = viewHolder.itemView.findViewById<TextView>(R.id.judul)
        val band = viewHolder.itemView.findViewById<TextView>(R.id.band)
        val gambar = viewHolder.itemView.findViewById<ImageView>(R.id.image)
        // Throws if the image has no drawable or it is not an AnimationDrawable, so the layout
        // must give it an animation-list.
        val mikroAnimation = gambar.drawable as AnimationDrawable

        judul.text = karaokeItem.title
        band.text = karaokeItem.band

        mikroAnimation.start()

        viewHolder.itemView.setOnClickListener {
            listener.onSongClick(karaokeItem, position)
        }
    }
}
