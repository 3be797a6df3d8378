/*
 * Hosts the piano screens as fragments in one container and gives them shared services:
 * navigation, banner and interstitial ads, store links, sharing and popups. On a first start it
 * reads the config that MenuUtamaActivity stored under "config", builds an AdManager from it, sets
 * up the interstitial and shows HomeFragment. Every navigateTo swaps the container's fragment and
 * then asks the AdManager to show an interstitial. All popups, including the splash and consent
 * screens, go through the single popupView in the layout.
 */
package com.android.pianogame;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.android.pianogame.databinding.ActivityMainBinding;
import com.android.pianogame.databinding.PopupConsentBinding;
import com.android.pianogame.databinding.PopupSplashBinding;
import com.android.pianogame.fragment.BaseFragment;
import com.android.pianogame.fragment.GameFragment;
import com.android.pianogame.fragment.HomeFragment;
import com.android.pianogame.model.Config;
import com.android.pianogame.support.PopupView;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdSize;
import com.musicgametiles.marshmellobestpianotile.R;

public class MainActivity extends BaseActivity implements AdListener, BaseFragment.FragmentNavigator {

    private ActivityMainBinding binding;
    private FragmentManager fragmentManager;
    public Config config;
    private AdManager adsController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before inflation, so the views are built with
        // it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        fragmentManager = getSupportFragmentManager();
        // config is null when nothing was stored, and it is passed to AdManager as it is.
        config = (Config) App.getObject("config", Config.class);
        adsController = new AdManager(config,this,this);
        // On recreation the FragmentManager restores the previous fragment itself, so the splash,
        // the ad setup and HomeFragment run only on a first start.
        if (savedInstanceState == null) {

            //TAMPIL SPLASH
            binding.popupView.setContent(R.layout.popup_splash, new PopupView.PopupBinder<PopupSplashBinding>() {
                @Override
                public void bind(PopupView popup, PopupSplashBinding binding) {
                    binding.icon.setImageDrawable(getResources().getDrawable(getApplicationInfo().icon));
                }
            }).show();

            //INISIASI IKLAN DULU
            adsController.initInterstitialPiano();

            // The splash is dismissed as soon as initInterstitialPiano returns, still within this
            // onCreate.
            binding.popupView.dismiss();

            //tampilkan Fragment
            navigateTo(HomeFragment.class, false, null);
        }
    }

    @Override
    public void navigateTo(Class<? extends Fragment> fragmentClass, boolean addToBackStack, Bundle arguments) {
        try {
            // newInstance needs a public no-argument constructor. Without one, the exception is
            // printed and neither a fragment nor an interstitial is shown.
            Fragment fragmentToShow = fragmentClass.newInstance();
            fragmentToShow.setArguments(arguments != null ? arguments : new Bundle());

            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(binding.fragmentContainer.getId(), fragmentToShow);
            if (addToBackStack) {
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
            }
            ft.commit();

            // This runs after every successful navigation, including the first HomeFragment.
            // AdManager decides whether an ad actually appears.
            adsController.showInterstitial();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment activeFragment = fragmentManager.findFragmentById(binding.fragmentContainer.getId());
        // Back is ignored while GameFragment fills the container. In every other case the parent
        // class's back handling runs.
        if ((activeFragment instanceof GameFragment))
            return;

        int stackCount = fragmentManager.getBackStackEntryCount();
        if (stackCount > 0) {
            super.onBackPressed();
        } else {

            super.onBackPressed();

        }
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed() {

    }

    public void loadBanner() {
        // The container is made visible before the ad is requested so the banner has room to
        // appear. hideBanner uses GONE so that the empty space collapses.
        binding.bannerContainer.setVisibility(View.VISIBLE);
        adsController.showBannerPiano(binding.bannerContainer, AdSize.BANNER);
    }

    public void hideBanner() {
        binding.bannerContainer.setVisibility(View.GONE);
    }

    public void openStore(String app) {
        if (app.contains("pub:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + app));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + app));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    public void shareApp(String message) {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // message is prefixed with no separator, so "Score 120! " gives "Score 120! Get <app name>
        // on Google Play! " followed by the store link for this package.
        share.putExtra(android.content.Intent.EXTRA_TEXT, message + "Get " + getString(R.string.app_name) + " on Google Play! https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(share, "Share"));
    }

    public void showConsentPopup() {
        binding.popupView.setContent(R.layout.popup_consent, new PopupView.PopupBinder<PopupConsentBinding>() {
            @Override
            public void bind(final PopupView popup, PopupConsentBinding binding) {

                binding.icon.setImageDrawable(getResources().getDrawable(getApplicationInfo().icon));
                // While consent is UNKNOWN the close button is hidden, so the user has to accept
                // or revoke.
                binding.closeButton.setVisibility(consentInformation.getConsentStatus() == ConsentStatus.UNKNOWN ? View.GONE : View.VISIBLE);

                binding.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popup.dismiss();
                    }
                });
                binding.acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                        // The outer binding is named explicitly because the parameter called
                        // binding here is the popup's own layout.
                        MainActivity.this.binding.popupView.dismiss();
                        adsController.initInterstitialPiano();
                        loadBanner();
                    }
                });
                binding.revokeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        consentInformation.reset();
                        App.remove("config");
                        // This calls the parent's back handling directly, which skips this class's
                        // override and its GameFragment check.
                        MainActivity.super.onBackPressed();
                    }
                });
                // config must be non-null here because its ppu field is read. An empty ppu hides
                // the privacy button.
                binding.privacyButton.setVisibility(TextUtils.isEmpty(config.ppu) ? View.GONE : View.VISIBLE);
                binding.privacyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.ppu)));
                    }
                });
            }
        }).show();
    }


    public <B> PopupView showPopup(int layoutRes, PopupView.PopupBinder<B> binder) {
        // All callers share this one popup view, and the returned view lets them dismiss it later.
        binding.popupView.setContent(layoutRes, binder).show();
        return binding.popupView;
    }

}
