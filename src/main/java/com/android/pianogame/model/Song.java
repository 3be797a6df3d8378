/*
 * Carries one song between screens as a Parcelable, writing and reading its seven fields in one
 * fixed order so the full state survives an Intent or a saved state.
 */
package com.android.pianogame.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * id, title, src and speed come from the server's JSON; path, best and stars are set by the app.
 */
public class Song implements Parcelable {
    public String id;
    public String title;
    public String src;
    public float speed;
    public Uri path;
    public int best;
    public int stars;

    public Song() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other shifts
     * every later value.
     */
    protected Song(Parcel in) {
        id = in.readString();
        title = in.readString();
        src = in.readString();
        speed = in.readFloat();
        // readParcelable needs a loader that can find Uri's creator.
        path = in.readParcelable(Uri.class.getClassLoader());
        best = in.readInt();
        stars = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(src);
        dest.writeFloat(speed);
        dest.writeParcelable(path, flags);
        dest.writeInt(best);
        dest.writeInt(stars);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static CREATOR by name to rebuild Songs and Song arrays.
     */
    public static final Creator<Song> CREATOR = new Creator<Song>() {
        @Override
        public Song createFromParcel(Parcel in) {
            return new Song(in);
        }

        @Override
        public Song[] newArray(int size) {
            return new Song[size];
        }
    };
}
