/*
 * Bundles a song list and a selected index into one Parcelable by writing the count, then each
 * song inline, then the index.
 */
package com.android.pianogame.karaoke.data

import android.os.Parcel
import android.os.Parcelable

data class WrapperKaraoke(val laguKaraoke : List<KaraokeSong>, val selected :Int):Parcelable{
        override fun describeContents(): Int {
                return 0
        }

        /**
         * Each song goes through writeToParcel directly rather than writeParcelable, so no class
         * name precedes it. For two songs with selected 1, the parcel holds 2, both songs' fields,
         * then 1.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(laguKaraoke.size)
                laguKaraoke.forEach {
                        it.writeToParcel(parcel, 0)
                }
                parcel.writeInt(selected)
        }

        companion object CREATOR : Parcelable.Creator<WrapperKaraoke> {
                override fun createFromParcel(parcel: Parcel): WrapperKaraoke {
                        // This count tells the loop how many songs to read before the selected
                        // index. A count of 0 yields an empty list.
                        val size = parcel.readInt()
                        val listSong : MutableList<KaraokeSong> = ArrayList(size)
                        for(i in 0 until size){
                                listSong.add(KaraokeSong.createFromParcel(parcel))
                        }
                        val selected = parcel.readInt()
                        return WrapperKaraoke(listSong, selected)
                }

                override fun newArray(size: Int): Array<WrapperKaraoke?> {
                        return arrayOfNulls(size)
                }
        }
}
