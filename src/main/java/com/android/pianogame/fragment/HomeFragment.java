/*
 * Home screen that pages through the songs and starts a game for the selected one. Songs come from
 * the "songs" argument; if the adapter is empty they are fetched from App.api, set on the adapter
 * and written back to the arguments. currentPosition links the pager selection, the Play button
 * and the download, and is saved as "current_song". Play downloads the song's mp3 into the app
 * files directory if it is missing, points the song's path at it through a FileProvider URI, then
 * navigates to GameFragment with the song.
 */
package com.android.pianogame.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.pianogame.AdListener;
import com.android.pianogame.AdManager;
import com.android.pianogame.App;
import com.android.pianogame.databinding.FragmentHomeBinding;
import com.android.pianogame.databinding.ItemSongBinding;
import com.android.pianogame.databinding.PopupAboutBinding;
import com.android.pianogame.model.Config;
import com.android.pianogame.model.Song;
import com.android.pianogame.support.PopupView;
import com.android.pianogame.support.SongPagerAdapter;
import com.google.android.gms.ads.AdSize;
import com.musicgametiles.marshmellobestpianotile.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements AdListener {
    private FragmentHomeBinding binding;

    private SongPagerAdapter songAdapter;
    private List<Song> songs;

    private int currentPosition;

    private AdManager presenter;

    private Config config;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        config = (Config) App.getObject("config", Config.class);
        presenter = new AdManager(config, this.activity, this);
        // The banner is requested every time the view is created.
        presenter.showBannerPiano(binding.adContainer, AdSize.BANNER);

        // getArguments must be non-null here; this fragment is expected to be created with a
        // "songs" entry.
        songs = getArguments().getParcelableArrayList("songs");
        currentPosition = App.getInt("current_song", 0);
        songAdapter = new SongPagerAdapter<Song, ItemSongBinding>(R.layout.item_song, songs) {
            @Override
            public void bindItem(ItemSongBinding binding, Song song, final int position) {
                // Best and stars are reread on every bind, so results saved by GameFragment show
                // up when pages are rebound, as onResume requests with notifyDataSetChanged.
                song.best = App.getInt("best" + song.id, 0);
                song.stars = App.getInt("stars" + song.id, 0);

                // Numbered from 1, e.g. position 0 with title "X" reads "1 - X".
                binding.songTitle.setText(
                        String.format("%s - %s", position + 1, song.title));
                binding.bestScore.setText(String.valueOf(song.best));

                binding.star1.setImageResource(R.drawable.ic_star_line);
                binding.star2.setImageResource(R.drawable.ic_star_line);
                binding.star3.setImageResource(R.drawable.ic_star_line);

                if (song.stars >= 1) {
                    binding.star1.setImageResource(R.drawable.ic_star_fill);
                }
                if (song.stars >= 2) {
                    binding.star2.setImageResource(R.drawable.ic_star_fill);
                }
                if (song.stars >= 3) {
                    binding.star3.setImageResource(R.drawable.ic_star_fill);
                }

                // Tagging the page with the song id lets findViewWithTag find the current page's
                // loading view later.
                binding.getRoot().setTag(song.id);
            }
        };

        // Play stays hidden until setupPager has a list to show; a failed fetch leaves it hidden.
        if (songAdapter.getCount() == 0) {
            binding.playButton.setVisibility(View.GONE);

            App.api.fetchSongs().enqueue(new Callback<List<Song>>() {
                @Override
                public void onResponse(Call<List<Song>> call, Response<List<Song>> response) {
                    // An empty body, e.g. on HTTP 404, is routed to the failure path with the
                    // status in the message.
                    if (response.body() == null) {
                        onFailure(call, new IOException("No songs, HTTP " + response.code()));
                        return;
                    }
                    songs = response.body();

                    songAdapter.setItems(songs);
                    setupPager();

                    // Writing the list back means a recreated view finds a non-empty list and
                    // skips the fetch.
                    getArguments().putParcelableArrayList("songs", (ArrayList<? extends Parcelable>) songs);
                }

                @Override
                public void onFailure(Call<List<Song>> call, Throwable t) {
                    Log.e("DATA", t.getMessage());
                    Toast.makeText(getContext(), "Oops! something went wrong while fetching data", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            setupPager();
        }

        binding.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play shrinks to nothing while the song is prepared; the failure path scales it
                // back to 1.
                v.animate().scaleX(0).scaleY(0).setDuration(200).start();

                // The loading view on the current page stays visible until onReady runs or the
                // download fails.
                binding.songPager.findViewWithTag(songs.get(currentPosition).id)
                        .findViewById(R.id.loading).setVisibility(View.VISIBLE);
                // A fake drag swallows real swipes, so currentPosition stays on the song being
                // prepared until endFakeDrag.
                binding.songPager.beginFakeDrag();

                prepareSong(new Runnable() {
                    @Override
                    public void run() {
                        Bundle args = new Bundle();
                        args.putParcelable("song", songs.get(currentPosition));

                        // Added to the back stack, so the game's home button pops back to this
                        // screen.
                        navigator.navigateTo(GameFragment.class, true, args);

                        binding.songPager.findViewWithTag(songs.get(currentPosition).id)
                                .findViewById(R.id.loading).setVisibility(View.GONE);
                        binding.songPager.endFakeDrag();
                    }
                });

                // Saved when Play is clicked, before any download has finished.
                App.putInt("current_song", currentPosition);
            }
        });

        binding.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openStore(activity.getPackageName());
            }
        });
        binding.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.shareApp("I love playing this piano games. Let's play, surely you will love it. ");
            }
        });
        binding.aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.showPopup(R.layout.popup_about, new PopupView.PopupBinder<PopupAboutBinding>() {
                    @Override
                    public void bind(final PopupView popup, PopupAboutBinding about) {
                        about.appIcon.setImageDrawable(getResources()
                                .getDrawable(activity.getApplicationInfo().icon));
                        about.versionText.setText(String.format("v%s", "1.9"));
                        about.rateButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.openStore(activity.getPackageName());
                            }
                        });

                        about.privacyButton.setVisibility(
                                TextUtils.isEmpty(activity.config.ppu) ? View.GONE : View.VISIBLE);
                        about.privacyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                HomeFragment.this.startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(activity.config.ppu))
                                );
                            }
                        });

                        about.consentButton.setVisibility(
                                activity.consentInformation.isRequestLocationInEeaOrUnknown() ? View.VISIBLE : View.GONE);
                        about.consentButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                activity.showConsentPopup();
                            }
                        });
                        about.closeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                            }
                        });
                    }
                }).show(true);
            }
        });

        return binding.getRoot();
    }

    private void setupPager() {
        float density = getResources().getDisplayMetrics().density;
        // Side padding is 24dp plus 8dp, each rounded down separately. At density 2.625 that is 63
        // + 21 = 84 px.
        int padding = (int) (24 * density) + (int) (8 * density);
        int margin = (int) (8 * density);

        final float center;
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay()
                .getSize(size);
        // Padding shifts pages, so the centered page reports a position of padding divided by page
        // width rather than 0. For example, width 1080 and padding 64 give 64/952, about 0.067.
        center = padding / (float) (size.x - (padding * 2));

        binding.songPager.setPageMargin(margin);
        binding.songPager.setPadding(padding, 0, padding, 0);
        binding.songPager.setClipToPadding(false);

        binding.songPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            private float minScale = 0.8f;

            @Override
            public void transformPage(View page, float position) {
                // Height scales from 1 at the center down to minScale at one page away or more,
                // e.g. distance 0.5 gives 0.5*0.2+0.8 = 0.9.
                float value = Math.abs(position - center);
                if (value >= 1) {
                    page.setScaleY(minScale);
                } else {
                    page.setScaleY((1 - value) * (1 - minScale) + minScale);
                }
            }
        });

        binding.songPager.setAdapter(songAdapter);
        binding.songPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page is the only place currentPosition changes after creation.
                currentPosition = position;
            }
        });
        // Restores the saved selection; Play becomes visible only once the pager has its adapter.
        binding.songPager.setCurrentItem(currentPosition);
        binding.playButton.setVisibility(View.VISIBLE);
    }

    private void prepareSong(final Runnable onReady) {
        // The file is named after the song id. The path URI is set before any download, and the
        // authority must match a FileProvider declared as package name plus ".provider".
        final File file = new File(getContext().getFilesDir() + "/" + songs.get(currentPosition).id + ".mp3");
        songs.get(currentPosition).path = FileProvider
                .getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);

        // An existing file is reused as is and onReady runs at once, within the click handler.
        if (!file.exists()) {
            App.api.fetchUrl(songs.get(currentPosition).src).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.body() == null) {
                        onFailure(call, new IOException("No song, HTTP " + response.code()));
                        return;
                    }
                    try {
                        // On FileNotFoundException the file was never opened, so only the
                        // IOException branch deletes it.
                        FileOutputStream outputStream = new FileOutputStream(file);
                        // The whole body is read into memory before writing. onReady runs only
                        // after the write succeeds; an IO error drops the file and fails the play.
                        try {
                            outputStream.write(response.body().bytes());
                        } finally {
                            outputStream.close();
                        }

                        onReady.run();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        onFailure(call, e);
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                        onFailure(call, e);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failure hides the loading view, releases the pager and restores Play, so the
                    // user can try again.
                    Toast.makeText(getContext(), "Failed!", Toast.LENGTH_SHORT).show();
                    // The page, the pager and Play come back for another try.
                    binding.songPager.findViewWithTag(songs.get(currentPosition).id)
                            .findViewById(R.id.loading).setVisibility(View.GONE);
                    binding.songPager.endFakeDrag();
                    binding.playButton.animate().scaleX(1).scaleY(1).setDuration(200).start();
                }
            });
        } else {
            onReady.run();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the adapter to refresh after returning from a game, so new best scores and stars
        // can be rebound.
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed() {
    }
}
