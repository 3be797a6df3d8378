/*
 * Loads and shows interstitial and banner ads for a karaoke screen and a piano screen. It uses
 * AdMob when config.active_ads is 1 and Facebook Audience Network for any other value. In each
 * config id list, index 0 holds the banner unit and index 1 holds the interstitial unit. One init
 * method must run before showInterstitial, which shows whatever interstitial that init stored. The
 * caller learns the outcome only through the AdListener passed in. Each banner call adds a new ad
 * view to the given container.
 */
package com.android.pianogame

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import com.android.pianogame.model.Config
import com.facebook.ads.Ad
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

/**
 * The network is chosen again on every call from config.active_ads, so init and show must see the
 * same value, or showInterstitial reads a field that init never set.
 */
class AdManager(private val config: Config, private val context: Context, private val listener: AdListener){
    /**
     * Either init method assigns this on the AdMob branch before checking the unit id, so it
     * exists even when the id is empty.
     */
    lateinit var interAdmob : InterstitialAd
    /**
     * This is assigned only on the Facebook branch, and only for a non-empty id. Reading it in
     * showInterstitial before then throws UninitializedPropertyAccessException.
     */
    lateinit var interFb : com.facebook.ads.InterstitialAd

    /**
     * Each call builds a new interstitial and overwrites the field, so a later
     * initInterstitialPiano replaces this one.
     */
    fun initInterstitialKaraoke(){
        if(config.active_ads == 1){
            Log.d("tag", "init inter admob karaoke")
            interAdmob = InterstitialAd(context)
            Log.d("tag", "admob id ${config.admob_karaoke[1]}")

            val adId = config.admob_karaoke[1]

            // A null or empty id skips loading and fires no callback. The caller only hears
            // onAdFailed later, from showInterstitial.
            if(!(adId.isNullOrEmpty())) {
                interAdmob.setAdUnitId(adId)
                val adRequestInterstitial = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
                interAdmob.loadAd(adRequestInterstitial)
                interAdmob.setAdListener(object : com.google.android.gms.ads.AdListener() {
                    // Only this override and onAdFailedToLoad reach the caller; onAdLoaded only logs.
                    override fun onAdClosed() {
                        listener.onAdLoaded()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Log.d("tag", "ad loaded")
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        Log.d("tag", "ad failed to load")
                        // A load failure is reported here at once, so the caller may hear
                        // onAdFailed here and again from a later showInterstitial.
                        listener.onAdFailed()
                    }
                })
            }
        }else{
            // This branch runs for any active_ads other than 1, e.g. 0 or 2, and reads the
            // Facebook interstitial id from the same index 1.
            val adId = config.fb_karaoke[1]
            if(!(adId.isNullOrEmpty())) {
                interFb = com.facebook.ads.InterstitialAd(context, adId)
                interFb.loadAd()
                interFb.setAdListener(object : InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad?) {

                    }

                    override fun onAdLoaded(ad: Ad?) {
                    }

                    // Dismissal, not loading, is reported as onAdLoaded, matching onAdClosed on
                    // the AdMob branch.
                    override fun onInterstitialDismissed(ad: Ad?) {
                        listener.onAdLoaded()
                    }

                    // Every Facebook error is forwarded as onAdFailed, and the error detail is
                    // dropped.
                    override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {
                        listener.onAdFailed()
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                    }

                    override fun onAdClicked(ad: Ad?) {
                    }
                })
            }
        }
    }

    /**
     * This runs the same flow as initInterstitialKaraoke but reads the admob_piano and fb_piano
     * ids. Both methods write the same two fields, so only the latest init is shown.
     */
    fun initInterstitialPiano(){
        if(config.active_ads == 1){
            Log.d("tag", "init inter admob piano")
            interAdmob = InterstitialAd(context)

            val adId = config.admob_piano[1]

            if(!(adId.isNullOrEmpty())) {
                interAdmob.setAdUnitId(adId)
                val adRequestInterstitial = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
                interAdmob.loadAd(adRequestInterstitial)
                interAdmob.setAdListener(object : com.google.android.gms.ads.AdListener() {
                    override fun onAdClosed() {
                        listener.onAdLoaded()
                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Log.d("tag", "ad loaded")
                    }

                    override fun onAdFailedToLoad(errorCode: Int) {
                        super.onAdFailedToLoad(errorCode)
                        Log.d("tag", "ad failed to load")
                        listener.onAdFailed()
                    }
                })
            }
        }else{
            val adId = config.fb_piano[1]
            if(!(adId.isNullOrEmpty())) {
                interFb = com.facebook.ads.InterstitialAd(context, adId)
                interFb.loadAd()
                interFb.setAdListener(object : InterstitialAdListener {
                    override fun onInterstitialDisplayed(ad: Ad?) {

                    }

                    override fun onAdLoaded(ad: Ad?) {
                    }

                    override fun onInterstitialDismissed(ad: Ad?) {
                        listener.onAdLoaded()
                    }

                    override fun onError(ad: Ad?, adError: com.facebook.ads.AdError?) {
                        listener.onAdFailed()
                    }

                    override fun onLoggingImpression(ad: Ad?) {
                    }

                    override fun onAdClicked(ad: Ad?) {
                    }
                })
            }
        }
    }

    /**
     * Only a fully loaded interstitial is shown; otherwise onAdFailed fires at once. A waiting
     * caller therefore hears onAdFailed now, or onAdLoaded after the shown ad is closed.
     */
    fun showInterstitial(){
        if(config.active_ads == 1){
            Log.d("tag", "show admob inter")
            if(interAdmob.isLoaded()) {
                interAdmob.show()
            }else{
                listener.onAdFailed()
            }
        }else{
            // This needs interFb to have been assigned by a Facebook-branch init with a non-empty
            // id.
            if(interFb.isAdLoaded()){
                interFb.show()
            }else{
                listener.onAdFailed()
            }
        }
    }

    /**
     * A null or empty banner id at index 0 leaves the container untouched.
     */
    fun showBannerKaraoke(view: ViewGroup, size: AdSize) {
        if(config.active_ads == 1) {
            Log.d("tag", "show admob banner karaoke")
            val adId = config.admob_karaoke[0]
            if(!(adId.isNullOrEmpty())) {
                val adView = AdView(context)
                // The caller's size applies only on this branch; the Facebook branch always uses
                // BANNER_HEIGHT_50.
                adView.setAdSize(size)
                adView.setAdUnitId(adId)
                val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
                adView.loadAd(adRequest)
                // A new AdView is added on every call, so two calls on one container stack two
                // banners.
                view.addView(adView)
            }
        }else{
            val adId = config.fb_karaoke[0]
            if(!adId.isNullOrEmpty()){
                val adView = com.facebook.ads.AdView(context, adId, com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                view.addView(adView)
                adView.loadAd()
            }
        }
    }

    /**
     * This matches showBannerKaraoke except that it reads admob_piano[0] and fb_piano[0].
     */
    fun showBannerPiano(view: ViewGroup, size: AdSize) {
        if(config.active_ads == 1) {
            Log.d("tag", "show admob banner piano")
            val adId = config.admob_piano[0]
            if(!(adId.isNullOrEmpty())) {
                val adView = AdView(context)
                adView.setAdSize(size)
                adView.setAdUnitId(adId)
                val adRequest = AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build()
                adView.loadAd(adRequest)
                view.addView(adView)
            }
        }else{
            val adId = config.fb_piano[0]
            if(!adId.isNullOrEmpty()){
                val adView = com.facebook.ads.AdView(context, adId, com.facebook.ads.AdSize.BANNER_HEIGHT_50)
                view.addView(adView)
                adView.loadAd()
            }
        }
    }
}
