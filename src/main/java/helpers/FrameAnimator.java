/*
 * Keeps one shared FrameAnimator whose Player loops through image file paths on the main thread.
 * start() posts the Player; each run decodes the current file into the ImageView, moves the index
 * on with wrap-around and posts itself again after delay. stop() clears the running flag and
 * removes any pending post.
 */
package helpers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;

/** Plays a theme's PNG frames in an ImageView, in a loop. */
public class FrameAnimator {
    private static FrameAnimator instance;

    public static FrameAnimator getInstance(Context context) {
        if (instance == null) {
            instance = new FrameAnimator();
        }
        return instance;
    }

    public class Player implements Runnable {
        private final ImageView target;
        private final ArrayList<String> frames;
        private final long delay;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private int index = 0;
        private boolean running = false;

        public Player(ImageView target, ArrayList<String> frames, int fps) {
            this.target = target;
            this.frames = frames;
            // An fps of 0 or less counts as 1. Integer division: 25 fps gives 40 ms, 30 fps gives
            // 33 ms.
            this.delay = 1000L / Math.max(1, fps);
        }

        public void start() {
            // The running check keeps a second start() from posting a second loop, which would
            // show frames twice as often.
            if (!running && !frames.isEmpty()) {
                running = true;
                handler.post(this);
            }
        }

        public void stop() {
            running = false;
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            if (!running) {
                return;
            }
            target.setImageBitmap(BitmapFactory.decodeFile(frames.get(index)));
            // With three frames the index runs 0, 1, 2, 0. It is not reset by stop(), so a later
            // start() resumes at the next frame.
            index = (index + 1) % frames.size();
            handler.postDelayed(this, delay);
        }
    }
}
