/*
 * Splash screen that plays a GIF resource once and then moves on to MainActivity. The drawable's
 * completion listener drives the navigation, so how long the splash lasts depends on the
 * animation's length.
 */
package com.calvonex.fengmao.ui;

import android.os.Bundle;

import com.calvonex.fengmao.R;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 启动页
 */
public class Splash extends BaseActivity {

    private GifImageView gif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        gif = findViewById(R.id.gifview);
        try {
            GifDrawable gifFromResource = new GifDrawable(getResources(), R.drawable.splash);
            // A loop count of 1 stops the animation after one pass, which lets
            // onAnimationCompleted fire and start the switch.
            gifFromResource.setLoopCount(1);
            gif.setImageDrawable(gifFromResource);
            gifFromResource.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {//动画播完即跳转
                    openActivity(MainActivity.class);
                    // Finishing the splash removes it from the back stack, so pressing Back in
                    // MainActivity does not return here.
                    finish();
                }
            });
        } catch (IOException e) {
            // If the GIF cannot be loaded, no listener is attached, so no navigation happens and
            // the splash layout stays on screen.
            e.printStackTrace();
        }
    }

}
