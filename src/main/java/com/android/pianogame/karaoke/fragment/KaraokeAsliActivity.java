/*
 * Streams a list of karaoke songs one at a time from URLs, showing each song's title and lyrics
 * with a seek bar and elapsed and total time. The intent supplies the song list and starting
 * index. The play button, the seek bar and onPause all read and change the shared playState field.
 * startStreaming prepares the main player in the background, and its onPrepared callback starts
 * playback and a once-a-second progress runnable on progressHandler. Next and previous stop and
 * reset the player before streaming the new song; onPause stops the stream and progress updates,
 * and onDestroy releases all three players.
 */
package com.android.pianogame.karaoke.fragment;

import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pianogame.AdListener;
import com.android.pianogame.AdManager;
import com.android.pianogame.App;
import com.android.pianogame.BaseActivity;
import com.android.pianogame.karaoke.data.KaraokeSong;
import com.android.pianogame.karaoke.data.WrapperKaraoke;
import com.android.pianogame.model.Config;
import com.google.android.gms.ads.AdSize;
import com.musicgametiles.marshmellobestpianotile.R;

import java.io.IOException;

public class KaraokeAsliActivity extends BaseActivity implements AdListener {
    Button backButton, previousButton, playButton, nextButton;
    TextView songTitleView;
    TextView lyricsView;
    LinearLayout adContainer;
    MediaPlayer mainPlayer, auxPlayer, tempPlayer;
    TextView bufferingView, durationView, elapsedView;
    SeekBar seekBar;
    ImageView backgroundImage;
    AnimationDrawable backgroundAnimation;
    private int currentIndex;

    private final Handler handler = new Handler();
    /**
     * Created on the main thread, so progress runnables run there and may touch the seek bar and
     * text views directly.
     */
    private final Handler progressHandler = new Handler();

    private WrapperKaraoke songList;

    private KaraokeSong currentSong;

    private AdManager adsManager;

    private Config config;

    boolean autoPlayEnabled = true;
    boolean seekEnabled = true;
    boolean isStreaming = false;
    boolean isPaused = false;
    int lastPosition = 0;
    int defaultLimitF = 90;
    int defaultLimitG = 90;
    int startOffset = 0;
    String currentUrl = null;
    private Runnable progressRunnable;
    /**
     * True only from onPrepared until the next startStreaming call; the play handler reads it so
     * that pausing is ignored while a song is still buffering.
     */
    private boolean isPrepared = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_karaoke_asli);
        config = (Config) App.getObject("config", Config.class);
        adsManager = new AdManager(config, this, this);

        backgroundImage = findViewById(R.id.imgbg);
        // The layout's image must hold an AnimationDrawable, otherwise this cast throws at
        // startup.
        backgroundAnimation = (AnimationDrawable) backgroundImage.getDrawable();
        backgroundAnimation.start();
        // The intent must carry a WrapperKaraoke under "lagu". Its getSelected() value is the
        // starting index into the song list.
        songList = getIntent().getExtras().getParcelable("lagu");
        // getSelected() must be a valid position in the song list, or the get below throws
        // IndexOutOfBoundsException.
        currentIndex = songList.getSelected();
        currentSong = songList.getLaguKaraoke().get(currentIndex);
        adContainer = findViewById(R.id.containerAdsBanner);
        adsManager.showBannerKaraoke(adContainer, AdSize.SMART_BANNER);
        mainPlayer = new MediaPlayer();
        auxPlayer = new MediaPlayer();
        tempPlayer = new MediaPlayer();

        seekBar = findViewById(R.id.seekBar);
        backButton = findViewById(R.id.back);
        previousButton = findViewById(R.id.previous_song);
        playButton = findViewById(R.id.play);
        nextButton = findViewById(R.id.next_song);
        songTitleView = findViewById(R.id.lagu);
        lyricsView = findViewById(R.id.lirik);
        bufferingView = findViewById(R.id.tvBuffering);
        durationView = findViewById(R.id.tvDuration);
        elapsedView = findViewById(R.id.tvDurationPass);

        //enable scroll kalo lirik kepanjangan
        lyricsView.setMovementMethod(new ScrollingMovementMethod());

        //tampilkan informasi ke main layout
        songTitleView.setText(currentSong.getBand() + " - " + currentSong.getTitle());
        //tampilkan dulu lirik lagu default
        showLyrics(currentSong.getLyrics());


        //fungsi klik button play
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("tag", "button play diklik, current state " + playState);
                // playState drives the button: stopped starts a new stream, playing pauses once
                // buffering is done, and paused resumes the same prepared player without buffering
                // again.
                switch (playState) {
                    case stateStopped:
                        startStreaming(currentSong.getSrc());
                        playState = statePlaying;
                        break;
                    case statePlaying:
                        // A tap during buffering does nothing, and the state stays playing,
                        // because a player that is not yet prepared cannot be paused.
                        if (!isPrepared) {
                            break;
                        }
                        showPlayIcon();
                        mainPlayer.pause();
                        playState = statePaused;
                        break;
                    case statePaused:
                        showPauseIcon();
                        mainPlayer.start();
                        // onPause may have dropped the progress update while paused.
                        startProgressUpdates();
                        playState = statePlaying;

                        break;


                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the player as the system back key does; onPause stops the stream.
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stop and then reset return the player to the idle state, which setDataSource in
                // startStreaming needs; a player that still holds the old source would refuse a
                // new one.
                mainPlayer.stop();
                mainPlayer.reset();
                showPauseIcon();
                seekBar.setProgress(0);
                // nextSong moves currentIndex itself, so the lyrics, title and stream below all
                // use the new position.
                KaraokeSong song = nextSong(currentIndex);
                showLyrics(song.getLyrics());
                songTitleView.setText(song.getBand() + " - " + song.getTitle());
                startStreaming(song.getSrc());
                playState = statePlaying;
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainPlayer.stop();
                mainPlayer.reset();
                isPrepared = false;
                showPauseIcon();
                seekBar.setProgress(0);
                KaraokeSong song = previousSong(currentIndex);
                showLyrics(song.getLyrics());
                songTitleView.setText(song.getBand() + " - " + song.getTitle());
                startStreaming(song.getSrc());
                playState = statePlaying;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Only user drags while playing cause a seek; the once-a-second setProgress calls
                // pass fromUser as false, so they never trigger a seek back into the player.
                if (mainPlayer != null && fromUser && playState == statePlaying) {
                    // The bar counts whole seconds (see setMax in startProgressUpdates) and seekTo
                    // takes milliseconds, so bar value 42 seeks to 42000 ms.
                    mainPlayer.seekTo(i * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    //play lagu sebelumnya
    private KaraokeSong previousSong(int index) {
        // Clamped at the first song: with index 0 currentIndex stays 0, so the first song streams
        // again from its start.
        if (index > 0) currentIndex--;
        return songList.getLaguKaraoke().get(currentIndex);
    }

    //next lagu
    private KaraokeSong nextSong(int index) {
        // Clamped at the last song: in a three-song list, index 2 stays 2, so the last song
        // streams again.
        if (index < songList.getLaguKaraoke().size() - 1) currentIndex++;
        return songList.getLaguKaraoke().get(currentIndex);
    }

    //start stream lagu dari url
    private void startStreaming(String url) {
        Log.d("tag", "stream lagu " + url);
        bufferingView.setVisibility(View.VISIBLE);
        isPrepared = false;
        try {
            // prepareAsync returns at once. Playback, the pause icon and isPrepared are set only in
            // onPrepared, once buffering is done.
            mainPlayer.setDataSource(url);
            mainPlayer.prepareAsync();
        } catch (IOException e) {
            bufferingView.setText("error stream lagu");
            e.printStackTrace();
        }


        // The listeners are set after prepareAsync. The player was created on the main thread, so
        // its events come through that thread's looper, and onPrepared cannot run before this
        // method returns.
        mainPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                Log.d("tag", "mediaplayer on prepared");
                mp.start();
                showPauseIcon();
                bufferingView.setVisibility(View.GONE);
                updateTimeDisplay();
                startProgressUpdates();
                isPrepared = true;
                playState = statePlaying;
            }
        });

        mainPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("tag", "mediaplayer on complete");
            }
        });
    }

    private void startProgressUpdates() {
        // Each prepared song starts the update again; the one from the song before is dropped.
        progressHandler.removeCallbacks(progressRunnable);
        // Duration is in milliseconds, so the bar's range is whole seconds; a 245000 ms song gives
        // a maximum of 245.
        seekBar.setMax(mainPlayer.getDuration() / 1000);
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (mainPlayer != null) {
                    int currentPosition = mainPlayer.getCurrentPosition() / 1000;
                    seekBar.setProgress(currentPosition);
                    updateTimeDisplay(); // Update the time display
                }
                // The runnable posts itself again each time, so it keeps running until onPause or
                // the next startProgressUpdates call removes it.
                progressHandler.postDelayed(progressRunnable, 1000); // Update progress every second
            }
        };
        progressHandler.postDelayed(progressRunnable, 1000); // Start updating progress after a second
    }

    private void updateTimeDisplay() {
        int duration = mainPlayer.getDuration() / 1000; // in seconds
        // Elapsed time comes from duration minus the remaining whole seconds, so it rounds up. For
        // example, with a duration of 245000 ms and a position of 65500 ms, duration is 245,
        // remaining is 179 and passTime is 66, one more than 65500 / 1000.
        int remainingTime = (mainPlayer.getDuration() - mainPlayer.getCurrentPosition()) / 1000;

        int passTime = duration - remainingTime;

        // Format pass time
        int passMinitues = (passTime % 3600) / 60;
        // With passTime 66: minutes are (66 % 3600) / 60 = 1 and seconds 66 % 60 = 6, shown as
        // 01:06. Whole hours are dropped.
        int passSeconds = passTime % 60;

        // Format total duration
        int durationHours = duration / 3600;
        // Whole hours are removed before the minutes are formatted. A 3700-second song gives
        // durationHours 1 and a remainder of 100, shown as 01:40. A 245-second song shows as
        // 04:05.
        int totalDurationUpdate = duration - (durationHours * 3600);
        int totalMinutes = totalDurationUpdate / 60;
        int totalSeconds = totalDurationUpdate - (totalMinutes * 60);

        // Update TextViews
        durationView.setText(String.format("%02d:%02d", totalMinutes, totalSeconds)); // Total duration
        elapsedView.setText(String.format("%02d:%02d", passMinitues, passSeconds)); // Pass duration

        Log.d("audio stats", "pass " + passTime + " seconds");
        Log.d("audio stats", "duration " + duration + " seconds");
        Log.d("audio stats", "due  " + remainingTime + " seconds");
    }

    /**
     * Lyrics are shown as given, with no timing against playback; the text view scrolls if they
     * are long.
     */
    private void showLyrics(String lirik) {
        lyricsView.setText(lirik);
    }

    //tampilkan icon pause, berdasarkan api ke 16, itu method nya beda.
    private void showPauseIcon() {
        // The drawable is set as the button background, not its image, so the icon fills the
        // button's bounds.
        int sdk = android.os.Build.VERSION.SDK_INT;
        Drawable dr = getResources().getDrawable(R.drawable.gopause);
        if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
            playButton.setBackgroundDrawable(dr);
        } else {
            playButton.setBackground(dr);
        }
    }

    //tampilkan icon play, berdasarkan api ke 16, itu method nya beda.
    private void showPlayIcon() {
        int sdk = Build.VERSION.SDK_INT;
        Drawable dr = getResources().getDrawable(R.drawable.goplay);
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            playButton.setBackgroundDrawable(dr);
        } else {
            playButton.setBackground(dr);
        }
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    }

                    if (grantResults[1] == PackageManager.PERMISSION_GRANTED) ;
                    // Sits outside both grant checks, so the toast shows for any non-empty result,
                    // whether or not permissions were granted.
                    Toast.makeText(this, "Ok", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A paused song is left prepared; only one that is playing is stopped and reset. Its state
        // becomes stopped, so the next tap on play streams the current song again from its start.
        if (playState == statePlaying) {
            mainPlayer.stop();
            mainPlayer.reset();

            showPlayIcon();
            playState = stateStopped;
        }
        // Runs in every case so that no runnable keeps reading the player while the activity is in
        // the background.
        progressHandler.removeCallbacks(progressRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release none of the three players can be used again; this must be their last use.
        mainPlayer.release();
        auxPlayer.release();
        tempPlayer.release();
    }

    //variabe untuk playstate
    private final int stateStopped = 0;
    /**
     * playState only ever holds these three values. The play handler moves between them, the seek
     * listener allows seeking only in statePlaying, and onPause moves statePlaying back to
     * stateStopped.
     */
    private final int statePlaying = 1;
    private final int statePaused = 2;
    private int playState = stateStopped;
}
