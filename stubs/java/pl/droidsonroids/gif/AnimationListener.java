// Stand-in for android-gif-drawable (its decoder is native and cannot load on the JVM host).
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
