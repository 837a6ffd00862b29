// Stand-in for android-gif-drawable (its decoder is native and cannot load on the JVM host):
// shows the GIF's first frame and tells the listeners at the end of each loop, whose length is
// the sum of the GIF's own frame delays.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GifDrawable extends BitmapDrawable implements Runnable {

    private final List<AnimationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    private int loopCount;
    private int loop;

    public GifDrawable(Resources res, int id) throws IOException {
        this(res, read(res.openRawResource(id)));
    }

    private GifDrawable(Resources res, byte[] gif) throws IOException {
        super(res, BitmapFactory.decodeByteArray(gif, 0, gif.length));
        duration = loopDuration(gif);
        // Loop timing starts at construction, even if the drawable is never drawn, and cannot be
        // paused, unlike the library's GifDrawable, which animates while shown and offers stop()
        // and start().
        handler.postDelayed(this, duration);
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void run() {
        int done = loop++;
        for (AnimationListener listener : listeners) {
            listener.onAnimationCompleted(done);
        }
        if (loopCount == 0 || loop < loopCount) {
            handler.postDelayed(this, duration);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        }
    }

    /** Sum of the frame delays (Graphic Control Extensions), at least 10 ms. */
    private static long loopDuration(byte[] gif) throws IOException {
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            throw new IOException("Not a GIF");
        }
        long delay = 0;
        int p = 13 + colorTable(gif[10]);
        while (p < gif.length && gif[p] != 0x3B) {
            if (gif[p] == 0x21) {
                if ((gif[p + 1] & 0xFF) == 0xF9) {
                    delay += ((gif[p + 4] & 0xFF) | (gif[p + 5] & 0xFF) << 8) * 10L;
                }
                p = skipBlocks(gif, p + 2);
            } else if (gif[p] == 0x2C) {
                p = skipBlocks(gif, p + 10 + colorTable(gif[p + 9]) + 1);
            } else {
                throw new IOException("Bad GIF block");
            }
        }
        return Math.max(delay, 10);
    }

    private static int colorTable(byte flags) {
        return (flags & 0x80) != 0 ? 3 << ((flags & 7) + 1) : 0;
    }

    private static int skipBlocks(byte[] gif, int p) {
        while (p < gif.length && gif[p] != 0) {
            p += (gif[p] & 0xFF) + 1;
        }
        return p + 1;
    }
}
