/*
 * Tests the Settings screen, opened from the main screen's settings button. It covers the
 * auto-play switch with its saved flag and toasts, and the language dialog that saves the choice,
 * sets the locale and restarts Settings. It also covers the download and delete of the CHINESE
 * pack under Constants.BASEPATH, and the about dialog. Dialogs are taken as the newest one
 * Robolectric saw, and texts() gathers what a dialog shows so it can be searched for strings.
 */
package com.calvonex.fengmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.common.MyApplication;
import com.calvonex.fengmao.ui.MainActivity;
import com.calvonex.fengmao.ui.Settings;
import com.calvonex.fengmao.utils.SharePreferenceUtil;
import com.calvonex.fengmao.view.SwitchButton;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

public class SettingsTest extends AppCase {

    private static Settings settings() {
        return (Settings) open(start(), R.id.settings);
    }

    private static SharePreferenceUtil sp(Activity activity) {
        return new SharePreferenceUtil(activity, MyApplication.SHARE_NAME);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All the texts that a view shows. */
    private static String texts(View view) {
        // Works depth first. A TextView, Buttons included, gives its text plus "|"; a group gives
        // the texts of its children in order; any other view gives nothing. A title and a button,
        // for example, give "Title|OK|".
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /**
     * Clicks the view and returns the newest dialog, which is an older one, or null, if the click
     * opened none.
     */
    private static Dialog dialog(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void autoPlaySwitchShowsTheSavedStateAndSavesATap() {
        Settings settings = settings();
        SwitchButton button = settings.findViewById(R.id.switch_btn);
        // With no saved flag the switch starts on; one tap saves off and toasts
        // setting_auto_close.
        assertTrue(button.isChecked());
        button.performClick();
        assertFalse(sp(settings).getAutoPlayFlag());
        assertEquals(settings.getString(R.string.setting_auto_close), toast());

        // Toasts are cleared so the next check proves that a new Settings showing the saved off
        // state toasts nothing.
        ShadowToast.reset();
        button = settings().findViewById(R.id.switch_btn);
        assertFalse(button.isChecked());
        assertNull(toast());
        button.performClick();
        // The first activity's preferences see the second activity's save, because both use
        // SHARE_NAME.
        assertTrue(sp(settings).getAutoPlayFlag());
        assertEquals(settings.getString(R.string.setting_auto_open), toast());
    }

    @Test
    public void languageIsSavedAndTheDistrictsFollowIt() throws Exception {
        db("INSERT INTO CHINESE_DISTRICT VALUES('1','五大道')", "INSERT INTO ENGLISH_DISTRICT VALUES('1','Five Avenues')");
        MainActivity main = start();
        // Kept so the main screen can be paused and resumed later.
        ActivityController<? extends Activity> mainController = last;
        Settings settings = (Settings) open(main, R.id.settings);
        // Choosing English saves the language, switches the locale, finishes this Settings and
        // starts a new one.
        dialog(settings, R.id.language).findViewById(R.id.english).performClick();
        assertEquals("ENGLISH", sp(settings).getCurrentLanguage());
        assertEquals(Locale.ENGLISH, settings.getResources().getConfiguration().locale);
        assertTrue(settings.isFinishing());
        assertEquals(Settings.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // After a pause and resume, the main list shows ENGLISH_DISTRICT rows.
        mainController.pause().resume();
        assertEquals("Five Avenues", ((ListView) main.findViewById(R.id.list)).getAdapter().getItem(0));
    }

    @Test
    public void downloadUnzipsTheChinesePackAndAMissingPackEndsInAToast() throws Exception {
        Settings settings = settings();
        // No CHINESE.zip is available yet, so the download ends in the download_failed toast; the
        // wait covers its asynchronous end.
        settings.findViewById(R.id.download).performClick();
        waitFor(() -> toast() != null);
        assertEquals(settings.getString(R.string.download_failed), toast());

        ShadowToast.reset();
        // With the pack in place, the download ends in download_finished and its entries are
        // unpacked under BASEPATH/CHINESE.
        zip("TJFMJZ_RES/CHINESE/CHINESE.zip", "1001/1001.MP3", "1002/1002.MP3");
        settings.findViewById(R.id.download).performClick();
        waitFor(() -> toast() != null);
        assertEquals(settings.getString(R.string.download_finished), toast());
        assertTrue(new File(Constants.BASEPATH + "CHINESE/1002/1002.MP3").exists());
    }

    @Test
    public void deleteRemovesTheChineseResourcesOnlyWhenConfirmed() throws Exception {
        Settings settings = settings();
        // button1 is the positive button; with no CHINESE folder yet it only toasts
        // setting_delete_nofile.
        dialog(settings, R.id.delete).findViewById(android.R.id.button1).performClick();
        assertEquals(settings.getString(R.string.setting_delete_nofile), toast());

        media("CHINESE", "1001", 1000);
        // button2, the negative button, leaves the folder in place even after three seconds.
        dialog(settings, R.id.delete).findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(new File(Constants.BASEPATH + "CHINESE").exists());

        dialog(settings, R.id.delete).findViewById(android.R.id.button1).performClick();
        // Confirming shows a wait dialog; three seconds later the folder is gone and a success
        // toast is shown.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(settings.getString(R.string.setting_delete_wait)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(new File(Constants.BASEPATH + "CHINESE").exists());
        assertEquals(settings.getString(R.string.setting_delete_success), toast());
    }

    @Test
    public void aboutShowsNameAndVersionAndBackCloses() {
        Settings settings = settings();
        Dialog about = dialog(settings, R.id.about);
        String texts = texts(about.getWindow().getDecorView());
        // The about dialog names the app and its version; button1 closes it.
        assertTrue(texts.contains(settings.getString(R.string.app_name1)));
        assertTrue(texts.contains(settings.getString(R.string.setting_version)));
        about.findViewById(android.R.id.button1).performClick();
        assertFalse(about.isShowing());

        // The top back button finishes Settings.
        settings.findViewById(R.id.top_back_btn).performClick();
        assertTrue(settings.isFinishing());
    }
}
