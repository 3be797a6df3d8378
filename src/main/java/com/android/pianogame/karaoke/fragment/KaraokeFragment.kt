/*
 * Shows the karaoke song list and opens the player screen for a picked song after an interstitial.
 * loadSongs fills the adapter and songs together. It uses the Paper-stored list when the stored
 * timestamp is at most 60 seconds old, and otherwise fetches from App.api, which then replaces the
 * stored list and timestamp. A tap records the position and asks adsManager to show the
 * interstitial, and the player is started only from onAdLoaded or onAdFailed. onCreate must run
 * before any tap, since it sets config and adsManager.
 */
package com.android.pianogame.karaoke.fragment

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.android.pianogame.AdListener
import com.android.pianogame.AdManager
import com.android.pianogame.App
import com.android.pianogame.KaraokeSettings
import com.android.pianogame.karaoke.adapter.OnSongClickListener
import com.android.pianogame.karaoke.adapter.SongAdapter
import com.android.pianogame.karaoke.data.KaraokeSong
import com.android.pianogame.karaoke.data.WrapperKaraoke
import com.android.pianogame.model.Config
import com.musicgametiles.marshmellobestpianotile.R
import io.paperdb.Paper
import android.content.Intent
import com.a.a.holder.ItemViewHolder
import com.adapter.items.ItemAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KaraokeFragment: Fragment(), AdListener, OnSongClickListener {

    /**
     * Holds one SongAdapter per song, added in the same loop as songs, so an item's position is
     * also its index into songs.
     */
    val adapter = ItemAdapter<ItemViewHolder>()
    var songs: MutableList<KaraokeSong> = mutableListOf()
        private set
    /**
     * Age in seconds up to which the stored list is used instead of fetching.
     */
    private val cacheTtlSeconds = 60
    /**
     * Written by onSongClick and read by the ad callbacks; stays 0 until the first tap.
     */
    private var selectedPosition: Int = 0
    lateinit var adsManager: AdManager
    lateinit var config: Config

    /**
     * The cast throws when the value stored under "config" is missing or not a Config; adsManager
     * depends on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = App.getObject("config", Config::class.java) as Config
        adsManager = AdManager(config, activity as Activity, this)
        adsManager.initInterstitialKaraoke()
    }

    override fun onResume() {
        super.onResume()
        if (adsManager != null) {
            adsManager.initInterstitialKaraoke()
        }
    }

    /**
     * Both outcomes open the song, so a failed ad still lets the player start.
     */
    override fun onAdLoaded() {
        openKaraoke(selectedPosition)
    }

    override fun onAdFailed() {
        openKaraoke(selectedPosition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_karaoke, container, false)
    }

    private fun showLoading(){
        view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.VISIBLE
        view?.findViewById<RecyclerView>(R.id.listLagu)?.visibility = View.GONE
    }

    private fun showContent(){
        view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(R.id.listLagu)?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lagu = view.findViewById<RecyclerView>(R.id.listLagu)
        lagu.layoutManager = LinearLayoutManager(activity)
        lagu.adapter = adapter
        loadSongs()
    }

    private fun nowSeconds(): Long = System.currentTimeMillis() / 1000

    private fun loadSongs(){
        // A view made again for this fragment shows the songs it already holds.
        if (songs.isNotEmpty()) return
        // The current time is passed as the default, so if App.getLong returns it the range is
        // near 0 and any stored list is used. Example: stored 1000 and now 1045 gives range 45,
        // read locally; now 1061 gives 61, fetched.
        val lastCheck: Long = App.getLong(KaraokeSettings.timestampKey, nowSeconds())
        val currentTime = nowSeconds()
        val range = currentTime - lastCheck
        Log.d("tag", "last check $lastCheck")
        Log.d("tag", "last check current time $currentTime")
        Log.d("tag", "last check range $range")

        // Null when nothing has been stored, which forces a fetch.
        val lagu: MutableList<KaraokeSong>? = Paper.book().read(KaraokeSettings.dataKey)
        Log.d("tag", "last check data karaoke ${lagu?.size}")

        // Use the stored list while it is recent enough, otherwise fetch a fresh one
        if(range <= cacheTtlSeconds && lagu != null){
            Log.d("tag", "ambil data local")
            for (song in lagu){
                Log.d("tag", "judul ${song.title}")
                adapter.add(SongAdapter(song, this))
                songs.add(song)
            }

        }else{
            Log.d("tag", "ambil data terbaru")
            // The list stays hidden behind the progress bar until either callback calls
            // showContent.
            showLoading()
            val karaokeRequest = App.api.fetchKaraoke()
            karaokeRequest.enqueue(object : Callback<List<KaraokeSong>> {
                override fun onResponse(call: Call<List<KaraokeSong>>, response: Response<List<KaraokeSong>>) {
                    showContent()
                    val lagu: List<KaraokeSong>? = response.body()
                    Log.d("tag", "return data ${lagu?.size}")
                    // A reply without a body is a failure: nothing is stored or shown.
                    if (lagu == null) return
                    // The old list is removed only when it holds songs, then the reply is written
                    // and the timestamp reset to now, starting a new 60-second window.
                    val deleteOldData = Paper.book().read<List<KaraokeSong>>(KaraokeSettings.dataKey)
                    if (deleteOldData?.isNotEmpty() == true) {
                        Paper.book().delete(KaraokeSettings.dataKey)
                    }
                    Paper.book().write(KaraokeSettings.dataKey, lagu)
                    App.putLong(KaraokeSettings.timestampKey, nowSeconds())

                    if (lagu != null) {
                        for (song in lagu){
                            Log.d("tag", "judul ${song.title}")
                            adapter.add(SongAdapter(song, this@KaraokeFragment))
                            songs.add(song)
                        }
                    }
                }

                override fun onFailure(call: Call<List<KaraokeSong>>, t: Throwable) {
                    // songs stays empty after a failure, so the next onViewCreated for this
                    // fragment runs the fetch again.
                    showContent()
                    Log.e("error", "error ${t.localizedMessage}")
                }

            })
        }
    }

    override fun onSongClick(karaoke: KaraokeSong, position: Int) {
        Log.d("tag", "karaoke judul ${karaoke.title}")
        Log.d("tag", "karaoke lirik ${karaoke.lyrics}")
        // The position is kept because the song opens later, from an ad callback, not here.
        selectedPosition = position
        adsManager.showInterstitial()
    }

    private fun openKaraoke(position: Int){
        val bundle = Bundle()
        // The whole list and the tapped index go together in one Parcelable under the key lagu, so
        // the index is only meaningful against this same list.
        bundle.putParcelable("lagu", WrapperKaraoke(songs, position))
        val intent = Intent(activity, KaraokeAsliActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
