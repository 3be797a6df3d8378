/*
 * Plays one song on a PianoView and shows its result. onCreate reads the song from the arguments
 * and prepares an interstitial. onCreateView loads the song into the piano with this fragment as
 * its listener. The piano's callbacks drive the panel animations, the score and progress, and the
 * end-of-song popup. showResult saves the best score and stars under keys built from the song id,
 * which HomeFragment reads back for its list. The lifecycle methods pause, resume and stop the
 * piano along with the fragment.
 */
package com.android.pianogame.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.android.pianogame.AdListener;
import com.android.pianogame.AdManager;
import com.android.pianogame.App;
import com.android.pianogame.databinding.FragmentGameBinding;
import com.android.pianogame.databinding.PopupDoneBinding;
import com.android.pianogame.model.Config;
import com.android.pianogame.model.Song;
import com.android.pianogame.support.PianoView;
import com.android.pianogame.support.PopupView;
import com.musicgametiles.marshmellobestpianotile.R;

public class GameFragment extends BaseFragment implements AdListener, PianoView.PianoListener {
    private final String TAG = GameFragment.class.getSimpleName();

    private FragmentGameBinding binding;

    private Song song;
    private Config config;

    private AdManager presenter;
    /**
     * Counts results shown; the interstitial appears when the count is even, so on the first,
     * third and fifth result.
     */
    private int adCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            song = getArguments().getParcelable("song");
        }

        config = (Config) App.getObject("config", Config.class);
        // this.activity is set in onAttach, which runs before onCreate, so the ad manager gets the
        // hosting activity.
        presenter = new AdManager(config, this.activity, this);
        presenter.initInterstitialPiano();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_game, container, false);
        // Needs the "song" argument; without it onCreate leaves song null.
        binding.pianoView.loadSong(song.path, song.speed, false, this);

        binding.songTitle.setText(song.title);

        return binding.getRoot();
    }

    @Override
    public void animateIn() {
        // Each animateIn rereads best and stars, so values saved by an earlier showResult are used
        // for this run.
        song.best = App.getInt("best" + song.id, 0);
        song.stars = App.getInt("stars" + song.id, 0);

        binding.bestScore.setText(String.format("Best Score: %s", song.best));
        // The panel is placed at the root's bottom edge and slides up by its own height;
        // animateOut slides it down by the same height.
        binding.bottomPanel.setY(binding.getRoot().getBottom());
        binding.bottomPanel.animate().translationYBy(-binding.bottomPanel.getHeight())
                .setDuration(500).start();

        // Collapsed to zero so that scaleXBy(2) in showResult grows it from 0 to 2.
        binding.resultText.setScaleX(0);
        binding.resultText.setScaleY(0);
    }

    @Override
    public void animateOut() {
        binding.bottomPanel.animate().translationYBy(binding.bottomPanel.getHeight())
                .setDuration(800).start();

        activity.hideBanner();
    }

    @Override
    public void updateProgress(int score, int progress) {
        binding.scoreText.setText(String.valueOf(score));
        binding.progressBar.setProgress(progress);

        // Every progress update also calls increaseSpeed, so speed changes follow the scoring
        // callbacks.
        binding.pianoView.increaseSpeed(0.5f, 10);
    }

    @Override
    public void showResult(final int score, final int percent, final boolean gameOver) {
        // A finished song shows "YOU ARE BEST!"; a game over with percent above 85 (e.g. 90) shows
        // "SO CLOSE!", otherwise "GAME OVER!".
        binding.resultText.setText(gameOver ? percent > 85 ? "SO CLOSE!" : "GAME OVER!" : "YOU ARE BEST!");
        binding.resultText.animate().scaleXBy(2).scaleYBy(2).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // adCounter 0 shows the ad, 1 skips it, 2 shows it again.
                if (adCounter % 2 == 0) {
                    presenter.showInterstitial();
                }
                adCounter++;

                // The popup opens 1000 ms after the result text finishes growing.
                binding.popupView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.popupView.setContent(R.layout.popup_done,
                                new PopupView.PopupBinder<PopupDoneBinding>() {

                                    @Override
                                    public void bind(final PopupView view, PopupDoneBinding binder) {
                                        ObjectAnimator animator = ObjectAnimator.ofFloat(binder.glowImage, "rotation", 0, 360);
                                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                                        animator.setDuration(6000);
                                        animator.setRepeatCount(ObjectAnimator.INFINITE);

                                        // A hardware layer backs the glow because it rotates for
                                        // as long as the popup is shown; replay and home stop it.
                                        binder.glowImage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                                        animator.start();

                                        binder.songTitle.setText(song.title);
                                        binder.scoreText.setText(String.valueOf(score));
                                        // Shows the larger of the stored best and this score, e.g.
                                        // best 120 and score 90 show 120.
                                        binder.bestScore.setText(String.format("Best Score: %s", Math.max(song.best, score)));

                                        // All three stars start as outlines so that only the
                                        // earned ones are filled. Percent above 15 gives 1 star,
                                        // above 55 gives 2, and above 85 without game over gives
                                        // 3. For example, a game over at 90 percent earns 2 stars.
                                        int stars = 0;
                                        binder.star1.setImageResource(R.drawable.ic_star_line);
                                        binder.star2.setImageResource(R.drawable.ic_star_line);
                                        binder.star3.setImageResource(R.drawable.ic_star_line);
                                        if (percent > 15) {
                                            binder.star1.setImageResource(R.drawable.ic_star_fill);
                                            stars = 1;
                                        }
                                        if (percent > 55) {
                                            binder.star2.setImageResource(R.drawable.ic_star_fill);
                                            stars = 2;
                                        }
                                        if (percent > 85 && !gameOver) {
                                            binder.star3.setImageResource(R.drawable.ic_star_fill);
                                            stars = 3;
                                        }

                                        // Both stored values only ever rise, because each is the
                                        // max of the old value and this result.
                                        App.putInt("stars" + song.id, Math.max(song.stars, stars));
                                        App.putInt("best" + song.id, Math.max(song.best, score));

                                        binder.replayButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The piano restarts first; the glow animation is
                                                // cancelled and the popup dismissed 50 ms later.
                                                binding.pianoView.restart();

                                                view.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        animator.cancel();
                                                        view.dismiss();
                                                    }
                                                }, 50);
                                            }
                                        });
                                        binder.homeButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                animator.cancel();
                                                // getFragmentManager is null once the fragment is
                                                // detached. Popping returns to the fragment that
                                                // added this one to the back stack.
                                                if (getFragmentManager() != null) {
                                                    getFragmentManager().popBackStack();
                                                }
                                            }
                                        });
                                        binder.shareButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                activity.shareApp(String.format("Lets play %s song piano game with me. ", song.title));
                                            }
                                        });

                                        // The banner is loaded each time the popup is bound;
                                        // animateOut hides it again.
                                        activity.loadBanner();
                                    }
                                }).show();
                    }
                }, 1000);
            }
        }).start();
    }

    @Override
    public void onPause() {
        // The piano pauses before the superclass call and resumes after it in onResume().
        binding.pianoView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.pianoView.resume();
        // The interstitial is prepared again every time onResume() runs, and only when the ad manager
        // exists.
        if (presenter != null) {
            presenter.initInterstitialPiano();
        }
    }

    @Override
    public void onDestroy() {
        // The piano is stopped before the superclass tears the fragment down.
        binding.pianoView.stop();
        super.onDestroy();
    }

    /**
     * Ad load results are ignored; the interstitial is simply shown or not when requested.
     */
    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailed() {
    }
}
