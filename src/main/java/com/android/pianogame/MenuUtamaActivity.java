/*
 * Runs the main menu. It fetches the config from the server on create and each time the activity
 * comes back to the front, stores it, and then either demands an app update or resolves ad
 * consent. Only when consent resolves and no update is required do the Piano and Karaoke buttons
 * open MainActivity or HomeKarokeActivity, and ads are initialised with the config's AdMob id. The
 * config field is shared by the callbacks and click handlers, which read it at the moment they
 * run. Rate and Share never wait for a config, and More apps needs only a config.
 */
package com.android.pianogame;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.pianogame.databinding.ActivityMenuUtamaBinding;
import com.android.pianogame.databinding.AbstractUpdateButtonBinding;
import com.android.pianogame.databinding.PopupConsentBinding;
import com.android.pianogame.karaoke.HomeKarokeActivity;
import com.android.pianogame.model.Config;
import com.android.pianogame.support.PopupView;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.musicgametiles.marshmellobestpianotile.R;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuUtamaActivity extends BaseActivity implements AdListener {

    private ProgressDialog progressDialog;
    private ActivityMenuUtamaBinding binding;
    private Config config;
    /**
     * Gates the Piano and Karaoke buttons. It becomes true only after a config arrives, no update
     * is required, and consent resolves, without the popup or by Accept on it.
     */
    private Boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu_utama);

        ImageView btnPiano = findViewById(R.id.btnPiano);
        ImageView btnKaraoke = findViewById(R.id.btnKaroke);
        ImageView btnMoreApp = findViewById(R.id.btnMoreApp);
        ImageView btnRate = findViewById(R.id.btnRate);
        ImageView btnShare = findViewById(R.id.btnShare);

        //config
        config = (Config) App.getObject("config", Config.class);
        // A config stored by an earlier run lets More apps work before the fetch returns. The
        // Piano and Karaoke buttons still wait for loaded, which is false here either way.
        if (config == null){
            loaded = false;
        }

        // The dialog is created before loadConfig because loadConfig shows it on the first load.
        progressDialog = new ProgressDialog(MenuUtamaActivity.this);
        progressDialog.setMessage("Loading...");

        //load config
        loadConfig();

        //button More apps
        btnMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads config at click time, so the latest fetched config is used.
                // Without one, the tap is ignored.
                if (config == null) {
                    return;
                }
                // moreapp is opened as a URL of any kind, and the new-task flag starts it outside
                // this activity's task.
                String moreapp = config.moreapp;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreapp));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });

        //button Rate App
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pkg = getPackageName();
                openStore(pkg);

            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String app_name = getString(R.string.app_name);

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, app_name);
                // The text ends with this app's web store link built from its package name, so the
                // link works on devices without a store app.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "I love playing this piano games. Let's play, surely you will love it. Get " + app_name + " on Google Play! https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share"));

            }
        });

        //when click piano
        btnPiano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before loaded turns true are ignored silently, for example while the
                // config fetch runs or after it failed.
                if (loaded) {
                    startActivity(new Intent(MenuUtamaActivity.this, MainActivity.class));
                }
            }
        });

        //when click karaoke
        btnKaraoke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loaded) {
                    startActivity(new Intent(MenuUtamaActivity.this, HomeKarokeActivity.class));
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back at the front, e.g. after a Revoke dropped the stored config: fetch it again.
        loadConfig();
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed() {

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

    private void loadConfig (){
        // The progress dialog appears only while loaded is false, so a fetch on return after the
        // menu unlocked runs without it.
        if (!loaded) {
            progressDialog.show();
        }
        // The call runs asynchronously, and Retrofit delivers these callbacks on the main thread,
        // so they can touch views and fields directly.
        App.api.fetchConfig().enqueue(new Callback<Config>() {
            @Override
            public void onResponse(Call<Config> call, final Response<Config> response) {
                // A response without a body fails as a network failure does, and keeps the
                // config held before.
                if (response.body() == null) {
                    // Reusing onFailure gives the same dismiss, log and toast. For example, an
                    // empty 404 response logs "error No config, HTTP 404".
                    onFailure(call, new IOException("No config, HTTP " + response.code()));
                    return;
                }
                config = response.body();
                // The config is saved under "config" so that MainActivity and later launches read
                // the same values through App.getObject.
                App.putObject("config", config);
                // From now on App's interceptor sends neo=0 instead of its default of 1.
                App.putString("neo", "0");

                progressDialog.dismiss();
                // A non-empty upd blocks the menu: loaded is not set, the banner is hidden, and
                // the update popup's button sends the user to upd in the store.
                if (!TextUtils.isEmpty(config.upd)) {
                    binding.bannerContainer.setVisibility(View.GONE);
                    binding.popupView.setContent(R.layout.popup_update, new PopupView.PopupBinder<AbstractUpdateButtonBinding>() {
                        @Override
                        public void bind(PopupView popup, AbstractUpdateButtonBinding binding) {
                            binding.updateButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openStore(config.upd);
                                }
                            });
                        }
                    }).show();
                } else {

                    String id = null;
                    if (!TextUtils.isEmpty(config.admob_id)) {
                        // Example: the id "ca-app-pub-X~Y" becomes "pub-X~Y". With no admob_id the
                        // array holds one null entry.
                        id = config.admob_id.replace("ca-app-", "");
                    }
                    consentInformation.requestConsentInfoUpdate(new String[]{ id }, new ConsentInfoUpdateListener() {
                        @Override
                        public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                            // The popup appears only when the status is UNKNOWN and the location is
                            // in the EEA or unknown.
                            if (consentStatus == ConsentStatus.UNKNOWN && consentInformation.isRequestLocationInEeaOrUnknown()) {
                                showConsentPopup();
                            } else {
                                binding.popupView.dismiss();
                                // Setting loaded here unlocks Piano and Karaoke when no popup is
                                // needed. MobileAds gets the full admob_id, not the trimmed one.
                                if (config != null) {
                                    loaded = true;
                                    MobileAds.initialize(MenuUtamaActivity.this, config.admob_id);
                                    new AdManager(config, MenuUtamaActivity.this, MenuUtamaActivity.this).initInterstitialKaraoke();
                                }
                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(String errorDescription) {
                            // The consent stored on this device decides, as after a lookup.
                            onConsentInfoUpdated(consentInformation.getConsentStatus());
                        }
                    });


                }
            }

            @Override
            public void onFailure(Call<Config> call, Throwable t) {
                // On network failure the dialog closes and a toast shows; loaded stays false.
                progressDialog.dismiss();
                Log.e("tag", "error " + t.getLocalizedMessage());
                Toast.makeText(MenuUtamaActivity.this, "Oops! Something went wrong. Try to reopen or check your connection", Toast.LENGTH_LONG).show();
            }
        });

    }

    public void showConsentPopup() {
        binding.popupView.setContent(R.layout.popup_consent, new PopupView.PopupBinder<PopupConsentBinding>() {
            @Override
            public void bind(final PopupView popup, PopupConsentBinding binding) {
                binding.icon.setImageDrawable(getResources().getDrawable(getApplicationInfo().icon));
                // The close button appears only when consent is already known, so a first-time
                // user must accept or revoke.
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
                        // Accepting records consent, closes the popup and goes on as when consent
                        // was given before: the buttons unlock and the ads start.
                        consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                        // The activity's binding is named through the outer class because binding
                        // here is the popup's own layout.
                        MenuUtamaActivity.this.binding.popupView.dismiss();
                        loaded = true;
                        MobileAds.initialize(MenuUtamaActivity.this, config.admob_id);
                        new AdManager(config, MenuUtamaActivity.this, MenuUtamaActivity.this).initInterstitialKaraoke();
                    }
                });
                binding.revokeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Revoke forgets the consent and the stored config, then runs the parent's
                        // back handling.
                        consentInformation.reset();
                        App.remove("config");
                        MenuUtamaActivity.super.onBackPressed();
                    }
                });
                // In this class the popup opens only from the consent callback, after config holds
                // a fetched body, so reading config.ppu here does not meet a null config. An empty
                // ppu hides the privacy button.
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

}
