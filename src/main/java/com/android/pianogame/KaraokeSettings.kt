package com.android.pianogame

/**
 * Key strings for the karaoke timestamp and data entries; every user must spell them the same.
 */
object KaraokeSettings {
    val timestampKey = "TIMESTAMP_KARAOKE"
    val dataKey = "data_karaoke"
}
