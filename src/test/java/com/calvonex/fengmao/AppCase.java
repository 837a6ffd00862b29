package com.calvonex.fengmao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.db.ResourceDb;
import com.calvonex.fengmao.ui.MainActivity;
import com.calvonex.fengmao.ui.Splash;
import com.calvonex.fengmao.utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubs.server.ResourceServer;

/** Shared set-up: a database, media files, the resource server, and the app's start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    /** The controller of the activity that next() created last. */
    protected static ActivityController<? extends Activity> last;
    protected HttpServer server;
    protected File served;

    @Before
    public void resetStatics() {
        Constants.PLAYER_FLAG = false;
        Constants.DOWNLOAD_FLAG = false;
        Constants.IsMapPlayer = false;
        Constants.areaBuildingInfo.clear();
        Utils.deleteDir(Constants.BASEPATH);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Writes the database at DATABASE_PATH from the shipped schema plus these statements. */
    protected static void db(String... sql) throws Exception {
        File file = new File(Constants.DATABASE_PATH);
        file.delete();
        Utils.copy(RuntimeEnvironment.getApplication().getAssets().open("Filemanage.s3db"), file);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        for (String s : sql) {
            db.execSQL(s);
        }
        db.close();
        ResourceDb.get_instance().OpenDB(Constants.DATABASE_PATH);
    }

    /** A building's media under BASEPATH/LANG/NUM/, the MP3 known to the media player. */
    protected static void media(String lang, String num, int durationMs) throws Exception {
        File dir = new File(Constants.BASEPATH + lang + "/" + num);
        dir.mkdirs();
        for (String name : new String[]{num + ".MP3", num + ".html", num + ".png"}) {
            new FileOutputStream(new File(dir, name)).close();
        }
        mp3(Constants.BASEPATH + lang + "/" + num + "/" + num + ".MP3", durationMs);
    }

    protected static void mp3(String path, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Serves zips from a temp folder through the proxy setting; each entry is a name. */
    protected void zip(String urlPath, String... entries) throws Exception {
        if (server == null) {
            served = new File(RuntimeEnvironment.getApplication().getCacheDir(), "served");
            server = ResourceServer.start(served, 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }
        File zip = new File(served, urlPath);
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes());
                out.closeEntry();
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background downloads post back to it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(25);
        }
        idle();
    }

    /** The app's start: Splash, its animation, then MainActivity. */
    protected static MainActivity start() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return (MainActivity) next(splash);
    }

    /** The activity that this one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            last = Robolectric.buildActivity(cls, intent).setup();
            return last.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view with this id, then returns the activity it started. */
    protected static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        idle();
        return next(from);
    }
}
