/*
 * Describes one karaoke song whose fields Gson maps from JSON keys, and which can be written to
 * and rebuilt from a Parcel.
 */
package com.android.pianogame.karaoke.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so JSON missing a key still yields a song. songId
 * and path are private and cannot be read from outside the class.
 */
class KaraokeSong(
       @SerializedName("id")
        private val songId : String? = null,
       @SerializedName("src")
       val src : String? = null,
       @SerializedName("path")
       private var path : Uri? = null,


       @SerializedName("band")
        val band : String? = null,


        @SerializedName("title")
        val title : String? = null,

        @SerializedName("lirik")
        val lyrics : String? = null
):Parcelable{

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The write order must match the reads in createFromParcel: songId, src, path, band,
         * title, lyrics. Swapping two string writes would silently swap those fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(songId)
                parcel.writeString(src)
                parcel.writeParcelable(path, flags)
                parcel.writeString(band)
                parcel.writeString(title)
                parcel.writeString(lyrics)
        }

        companion object CREATOR : Parcelable.Creator<KaraokeSong> {
                override fun createFromParcel(parcel: Parcel): KaraokeSong {
                        // path is read with this class's class loader because writeParcelable
                        // stores the Uri's class name for lookup.
                        return KaraokeSong(parcel.readString(), parcel.readString(),
                                parcel.readParcelable(KaraokeSong::class.java.classLoader),
                                parcel.readString(), parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<KaraokeSong?> {
                        return arrayOfNulls(size)
                }
        }
}
