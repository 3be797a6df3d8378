/*
 * Draws a four-column falling-tile board and plays a song through MediaPlayer. loadSong starts
 * asynchronous preparation; the board is built only once the player is prepared and the view has a
 * size, by whichever of the two happens second, and the game then waits for the start tile.
 * Tapping it starts playback and a 16 ms Handler loop that moves the rows down by speed rows per
 * second. Tapping the lowest unhit tile scores; a wrong column or an unhit tile leaving the screen
 * ends the game, and the song completing ends it as a clear.
 */
package com.android.pianogame.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.Random;

public class PianoView extends View {
    private static final String TAG = PianoView.class.getSimpleName();

    private static final int COLUMNS = 4;
    // Four visible rows plus one above the top edge so rows scroll in.
    private static final int ROWS = COLUMNS + 1;
    /**
     * IDLE lasts until the board exists, WAITING until the start tap, RUNNING while the rows
     * scroll, and ENDED after a loss, a clear or stop(); paused matters only while RUNNING.
     */
    private static final int IDLE = 0, WAITING = 1, RUNNING = 2, ENDED = 3;

    /**
     * animateIn fires when a fresh board waits, animateOut at start, updateProgress after each
     * scored tap, and showResult once at the end, with gameOver false only when the song
     * completed.
     */
    public interface PianoListener {
        void animateIn();

        void animateOut();

        void updateProgress(int score, int progress);

        void showResult(int score, int percent, boolean gameOver);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Paint tilePaint = new Paint();
    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // Row 0 is the lowest row; row i spans [h - (i + 1) * rowHeight + scroll, h - i * rowHeight + scroll).
    private final int[] columns = new int[ROWS];
    private final boolean[] hit = new boolean[ROWS];
    /**
     * Pixels the board has moved down since the last shift; each frame brings it back below
     * rowHeight.
     */
    private float scroll;
    private float rowHeight, columnWidth;
    private int viewWidth, viewHeight;

    private MediaPlayer player;
    private PianoListener listener;
    private boolean autoStart, prepared, boardReady, paused;
    /**
     * Speeds are in rows per second; baseSpeed keeps the loadSong value so restart can undo
     * increaseSpeed.
     */
    private float baseSpeed, speed;
    private int score;
    private int state = IDLE;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (state != RUNNING || paused) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // Scroll follows elapsed time: with speed 2, a 200 px row and 16 ms since lastFrame,
            // the board moves 2 * 200 * 16 / 1000 = 6.4 px.
            scroll += speed * rowHeight * (now - lastFrame) / 1000f;
            lastFrame = now;
            // A loop rather than an if, so a long stall that covers several rows shifts once per
            // row and checks each departing row.
            while (scroll >= rowHeight) {
                // Once scroll reaches rowHeight, row 0's top edge is at or below viewHeight and
                // the row is off screen, so an unhit row 0 ends the game.
                if (!hit[0]) {
                    gameOver();
                    return;
                }
                shiftRows();
                // Subtracting after the shift keeps tiles in place: with rowHeight 200 and scroll
                // 210, old row 1's bottom at h + 10 becomes row 0's bottom at h + 10.
                scroll -= rowHeight;
            }
            invalidate();
            // Reposts only while RUNNING and unpaused, so the loop stops by itself.
            handler.postDelayed(this, 16);
        }
    };

    public PianoView(Context context) {
        this(context, null);
    }

    public PianoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        linePaint.setStrokeWidth(1);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void loadSong(Uri path, float speed, boolean autoStart, PianoListener listener) {
        this.baseSpeed = speed;
        this.speed = speed;
        this.autoStart = autoStart;
        this.listener = listener;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Ignores callbacks from a player that stop() or a later loadSong has replaced.
                if (mp != player) {
                    return;
                }
                prepared = true;
                // Without a size yet, onSizeChanged builds the board instead; boardReady prevents
                // a second setup.
                if (viewWidth > 0 && viewHeight > 0 && !boardReady) {
                    setupBoard();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A paused or ended game ignores completion; a running one records a clear at 100
                // percent.
                if (state == RUNNING && !paused) {
                    state = ENDED;
                    handler.removeCallbacks(frame);
                    invalidate();
                    if (PianoView.this.listener != null) {
                        PianoView.this.listener.showResult(score, 100, false);
                    }
                }
            }
        });
        // A handled error does not fall through to onCompletion.
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });
        try {
            // On IOException prepared stays false, so the board is never built.
            player.setDataSource(getContext(), path);
            player.prepareAsync();
        } catch (IOException e) {
            Log.e(TAG, "cannot load " + path, e);
        }
    }

    public void increaseSpeed(float step, int max) {
        // max is an int widened to float: speed 2.8, step 0.5 and max 3 give 3.0.
        speed = Math.min(speed + step, max);
    }

    /**
     * Keeps the loaded song and returns to WAITING with a fresh board; playback rewinds only if
     * prepared and plays again at the next start tap.
     */
    public void restart() {
        handler.removeCallbacks(frame);
        score = 0;
        speed = baseSpeed;
        paused = false;
        if (player != null && prepared) {
            if (player.isPlaying()) {
                player.pause();
            }
            player.seekTo(0);
        }
        // Before the board exists, setupBoard enters WAITING on its own.
        if (boardReady) {
            newBoard();
            state = WAITING;
            if (listener != null) {
                listener.animateIn();
            }
        }
    }

    public void pause() {
        if (state == RUNNING && !paused) {
            paused = true;
            handler.removeCallbacks(frame);
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }
    }

    public void resume() {
        // startFrames takes a fresh lastFrame, so the paused time does not turn into scroll.
        if (state == RUNNING && paused) {
            paused = false;
            if (player != null) {
                player.start();
            }
            startFrames();
        }
    }

    /**
     * After this the player is gone: a restarted board plays without sound and percent reports 0.
     */
    public void stop() {
        handler.removeCallbacks(frame);
        state = ENDED;
        paused = false;
        if (player != null) {
            if (prepared) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Four rows fill the height; the fifth sits above the top edge.
        rowHeight = h / 4f;
        columnWidth = w / (float) COLUMNS;
        textPaint.setTextSize(rowHeight / 5f);
        // The second half of the prepared-and-sized handshake that onPrepared also checks.
        if (prepared && !boardReady && w > 0 && h > 0) {
            setupBoard();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        for (int c = 1; c < COLUMNS; c++) {
            canvas.drawLine(c * columnWidth, 0, c * columnWidth, viewHeight, linePaint);
        }
        if (!boardReady) {
            return;
        }
        for (int i = 0; i < ROWS; i++) {
            // With h 800, rowHeight 200 and scroll 50, row 4's bottom is 50 and its top -150, so
            // it is partly hidden.
            float bottom = viewHeight - i * rowHeight + scroll;
            float left = columns[i] * columnWidth;
            tilePaint.setColor(hit[i] ? Color.rgb(0x9E, 0x9E, 0x9E) : Color.BLACK);
            canvas.drawRect(left, bottom - rowHeight, left + columnWidth, bottom, tilePaint);
        }
        if (state == WAITING) {
            // drawText takes a baseline, so subtracting half of ascent plus descent centres the
            // label on row 0's middle.
            float y = viewHeight - rowHeight / 2f + scroll - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText("START", columns[0] * columnWidth + columnWidth / 2f, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger going down counts; every event is consumed so the view keeps receiving the
        // gesture.
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || !boardReady || paused
                || (state != WAITING && state != RUNNING)) {
            return true;
        }
        // Inverts the row geometry: with h 800, rowHeight 200 and scroll 50, y 780 gives floor(70
        // / 200) = 0 and y 0 gives floor(850 / 200) = 4.
        int row = (int) Math.floor((viewHeight - event.getY() + scroll) / rowHeight);
        // Clamped, so touches at or past the sides map to column 0 or 3.
        int column = Math.min(COLUMNS - 1, Math.max(0, (int) (event.getX() / columnWidth)));
        if (row < 0 || row >= ROWS) {
            return true;
        }
        if (state == WAITING) {
            // While waiting, any tap other than the start tile is ignored rather than ending the
            // game.
            if (row == 0 && column == columns[0]) {
                start();
            }
            return true;
        }
        // Any wrong column loses, even on a row already hit.
        if (column != columns[row]) {
            gameOver();
            return true;
        }
        // If every row is hit this reaches ROWS, and no tap can score.
        int lowest = 0;
        while (lowest < ROWS && hit[lowest]) {
            lowest++;
        }
        // A correct tile above the next unhit one is ignored, so tiles score bottom-up and once
        // each.
        if (row == lowest) {
            hit[row] = true;
            score++;
            invalidate();
            if (listener != null) {
                listener.updateProgress(score, percent());
            }
        }
        return true;
    }

    private void setupBoard() {
        newBoard();
        boardReady = true;
        state = WAITING;
        if (listener != null) {
            listener.animateIn();
        }
        if (autoStart) {
            start();
        }
    }

    /**
     * Each row gets a random column; clearing scroll puts row 0 flush with the bottom edge.
     */
    private void newBoard() {
        scroll = 0;
        for (int i = 0; i < ROWS; i++) {
            columns[i] = random.nextInt(COLUMNS);
            hit[i] = false;
        }
        invalidate();
    }

    private void shiftRows() {
        // Drops row 0 and moves every row down one index; the new top row gets a random tile and
        // no hit.
        System.arraycopy(columns, 1, columns, 0, ROWS - 1);
        System.arraycopy(hit, 1, hit, 0, ROWS - 1);
        columns[ROWS - 1] = random.nextInt(COLUMNS);
        hit[ROWS - 1] = false;
    }

    // The start tile counts as hit but scores nothing.
    private void start() {
        hit[0] = true;
        state = RUNNING;
        paused = false;
        if (listener != null) {
            listener.animateOut();
        }
        if (player != null) {
            player.start();
        }
        startFrames();
    }

    private void startFrames() {
        lastFrame = SystemClock.uptimeMillis();
        // Removing first keeps a single loop if start or resume runs while a frame is queued.
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, 16);
        invalidate();
    }

    /**
     * The player is paused, not released, so restart can rewind it.
     */
    private void gameOver() {
        state = ENDED;
        handler.removeCallbacks(frame);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        invalidate();
        if (listener != null) {
            listener.showResult(score, percent(), true);
        }
    }

    private int percent() {
        if (player == null) {
            return 0;
        }
        // MediaPlayer reports no duration as a non-positive value; 0 percent is returned then.
        int duration = player.getDuration();
        if (duration <= 0) {
            return 0;
        }
        long position = player.getCurrentPosition();
        // Long arithmetic before the divide: 30000 ms of 120000 ms gives 25, clamped to 0 to 100.
        return (int) Math.max(0, Math.min(100, position * 100 / duration));
    }
}
