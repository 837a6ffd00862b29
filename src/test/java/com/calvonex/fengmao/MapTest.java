/*
 * Drives the Map screen under Robolectric against a seeded database of one district, one region
 * outline and two buildings with matching positions. It checks which overlays, centre, dialogs,
 * toasts and started activities follow from zooming, searching, GPS fixes, marker taps, route
 * planning and auto-play. The helpers read the map back through the BaiduMap of the bmapView:
 * shown() flattens its overlays into a string, centre() gives its zoom and target, and at() feeds
 * fixes to the Android LocationManager. Most steps call idle() or settle() so that posted
 * main-looper work and wait dialogs finish before an assertion.
 */
package com.calvonex.fengmao;

import static android.os.Looper.getMainLooper;
import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.*;

import com.baidu.mapapi.map.*;
import com.baidu.mapapi.model.LatLng;
import com.calvonex.fengmao.bean.AreaBuildingInfo;
import com.calvonex.fengmao.bean.PlayInfo;
import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.common.MyApplication;
import com.calvonex.fengmao.db.ResourceDb;
import com.calvonex.fengmao.ui.MainActivity;
import com.calvonex.fengmao.ui.Map;
import com.calvonex.fengmao.utils.SharePreferenceUtil;
import com.calvonex.fengmao.utils.Utils;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class MapTest extends AppCase {
    /**
     * Expected shown() text at region zoom: the region entry, which carries no number, then
     * building 1002. 1002 is the only building whose last BUILD column is 999, and 1001 is left
     * out.
     */
    static final String BASE = Constants.BASEPATH, REGIONS = ":五大道 1002:劝业场 ";
    /**
     * Elapsed-realtime clock for at(); each fix moves it on by 4 s, so the fixes in one test are
     * stamped 4 s, 8 s, 12 s and so on.
     */
    private long t;

    /**
     * Seeds the Chinese tables. The POSITION points repeat the coordinates of the two buildings,
     * and the region polygon has the three corners that shown() lists at zoom 16.
     */
    static void data() throws Exception {
        String b = "INSERT INTO CHINESE_BUILD VALUES('", p = "INSERT INTO POSITION VALUES('";
        db("INSERT INTO CHINESE_DISTRICT VALUES('1','五大道')",
                b + "1001','渤海大楼','','117.2','39.12','CHINESE/1001','MP3','1','1')",
                b + "1002','劝业场','','117.21','39.13','CHINESE/1002','MP3','1','999')",
                "INSERT INTO CHINESE_REGION VALUES('1','五大道','117.2','39.1','[{\"lat\":39.1,\"lon\":117.2},{\"lat\":39.11,\"lon\":117.21},{\"lat\":39.1,\"lon\":117.22}]')",
                p + "1001','117.2','39.12','50')", p + "1002','117.21','39.13','50')");
    }

    /**
     * Seeds the tables, then starts the main screen and opens the Map from its map button.
     */
    static Map map() throws Exception {
        data();
        return (Map) open(start(), R.id.map);
    }

    /**
     * Idling runs whatever the click posted to the main looper before the caller asserts.
     */
    static void click(View v) {
        v.performClick();
        idle();
    }

    static BaiduMap baiduMap(Activity m) {
        return ((MapView) m.findViewById(R.id.bmapView)).getMap();
    }

    /**
     * Index i follows the order in which overlays were added. At region zoom, 0 is the region and
     * 1 is building 1002; at zoom 16, 0 is the outline and 1 is building 1001. The cast fails on
     * an overlay that is not a marker.
     */
    static Marker marker(Map m, int i) {
        return (Marker) baiduMap(m).getOverlays().get(i);
    }

    /**
     * Flattens the overlays in order: one with extra info gives its building or region as
     * "num:name ", any other marker gives "M ", and any other overlay lists its points as "lat/lon
     * ". A drawn route, for example, reads "39.0/117.0 39.13/117.21 M M ": the line from the fix
     * to 1002, then two markers.
     */
    static String shown(Map m) {
        String s = "";
        for (Overlay o : baiduMap(m).getOverlays()) {
            if (o.getExtraInfo() != null) {
                AreaBuildingInfo i = (AreaBuildingInfo) o.getExtraInfo().get("info");
                s += i.getNum() + ":" + i.getName() + " ";
            } else if (o instanceof Marker) s += "M ";
            else for (LatLng l : o.getPoints()) s += l.latitude + "/" + l.longitude + " ";
        }
        return s;
    }

    /**
     * Pixel height of the marker's icon bitmap, used to compare the two building bubbles at zoom
     * 19.
     */
    static int iconHeight(Map m, int i) {
        return marker(m, i).getIcon().getBitmap().getHeight();
    }

    /**
     * Formats zoom and target, for example "20.0 39.13/117.21" once search has centred on 1002.
     */
    static String centre(Map m) {
        MapStatus s = baiduMap(m).getMapStatus();
        return s.zoom + " " + s.target.latitude + "/" + s.target.longitude;
    }

    /**
     * Only the zoom is set, so the centre stays where it was. The status listener call is posted,
     * and idling lets the Map redraw its overlays for the new level.
     */
    static void zoom(Map m, float z) {
        baiduMap(m).setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(z).build()));
        idle();
    }

    /**
     * Pushes a GPS fix through Robolectric's shadow of the location manager; idling lets it reach
     * the registered listeners on the main looper.
     */
    void at(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setElapsedRealtimeNanos(t += 4_000_000_000L);
        shadowOf((LocationManager) getApplication().getSystemService("location")).simulateLocation(l);
        idle();
    }

    static Dialog dlg() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Needs some dialog to have been shown already, since dlg() is null otherwise. It then waits
     * until the newest dialog, such as the wait dialog after a zoom to 19, has closed.
     */
    static void settle() throws Exception {
        idle();
        waitFor(() -> !dlg().isShowing());
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the newest toast against the given string resource.
     */
    static void toast(int id) {
        assertEquals(getApplication().getString(id), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes and removes the next started activity, so two calls in a row see two different starts;
     * it then reads that activity's PlayInfo extra.
     */
    static PlayInfo played(Activity a) {
        return (PlayInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("PlayInfo");
    }

    /**
     * Opens the navigation dialog. With row >= 0 it taps the destination field, picks that row in
     * the search list of the dialog this opens, and returns the navigation dialog, not the list.
     * With -1 the destination stays empty.
     */
    static Dialog nav(Map m, int row) {
        click(m.findViewById(R.id.navigation));
        Dialog d = dlg();
        if (row >= 0) {
            click(d.findViewById(R.id.dialog_input_search));
            shadowOf((ListView) dlg().findViewById(R.id.search_list)).performItemClick(row);
            idle();
        }
        return d;
    }

    @Test // zoom 10-14: regions and 999 buildings; 15-18: outlines and buildings; 19+: bubbles, _pao icon if present, in the current language
    public void zoomLevelsShowTheirOverlays() throws Exception {
        Map m = map();
        // The default zoom of 12 lies in the region band.
        assertEquals(REGIONS, shown(m));
        String n = "39.1/117.2 39.11/117.21 39.1/117.22 1001:渤海大楼 1002:劝业场 ";
        zoom(m, 16);
        assertEquals(n, shown(m));
        // Gives building 1001 a _pao image, so that at zoom 19 its icon differs from that of 1002,
        // which has none.
        Utils.copy(getApplication().getResources().openRawResource(R.drawable.app_icon), new File(BASE + "CHINESE/1001/1001_pao.png"));
        zoom(m, 19);
        settle();
        assertEquals("1001:渤海大楼 1002:劝业场 ", shown(m));
        // Marker 0 is 1001 and marker 1 is 1002; the _pao icon is 96 pixels taller.
        assertEquals(96, iconHeight(m, 0) - iconHeight(m, 1));
        zoom(m, 14);
        assertEquals(REGIONS, shown(m));
        zoom(m, 16);
        assertEquals(n, shown(m));
        // Only 1001 has an English row, so the English Map at zoom 19 lists just that building.
        db("INSERT INTO ENGLISH_BUILD VALUES('1001','Bohai Building','','117.2','39.12','ENGLISH/1001','MP3','1','1')");
        new SharePreferenceUtil(getApplication(), MyApplication.SHARE_NAME).setCurrentLanguage("ENGLISH");
        m = (Map) open(start(), R.id.map);
        zoom(m, 19);
        settle();
        assertEquals("1001:Bohai Building ", shown(m));
        new SharePreferenceUtil(getApplication(), MyApplication.SHARE_NAME).setCurrentLanguage("FRENCH");
        zoom((Map) open(start(), R.id.map), 19); // no buildings: the wait dialog still closes
        settle();
        assertFalse(dlg().isShowing());
    }

    @Test // the search box suggests names; choosing one centres the map on it
    public void searchSuggestsAndCentres() throws Exception {
        Map m = map();
        AutoCompleteTextView in = m.findViewById(R.id.input_search);
        in.requestFocus();
        in.setText("劝");
        // Suggestions fill in asynchronously, so the test waits for the one match of 劝.
        waitFor(() -> in.getAdapter().getCount() == 1);
        assertEquals("劝业场", in.getAdapter().getItem(0));
        in.showDropDown();
        idle();
        in.setListSelection(0);
        in.performCompletion();
        settle();
        assertEquals("劝业场", in.getText().toString());
        // Choosing the suggestion zooms to 20 on the coordinates of 1002.
        assertEquals("20.0 39.13/117.21", centre(m));
        // The same query made directly on the database also finds one row.
        assertEquals(1, ResourceDb.get_instance().searchBuildings("CHINESE_BUILD", "劝").getCount());
    }

    @Test // locate centres on the last fix; the toggle switches satellite and back with its image
    public void locateAndToggle() throws Exception {
        Map m = map();
        at(39.0, 117.0);
        at(39.05, 117.1);
        // The map sits on the first fix at zoom 12; the second fix does not move it.
        assertEquals("12.0 39.0/117.0", centre(m));
        click(m.findViewById(R.id.locate));
        settle();
        // Locate jumps to the latest fix at zoom 20.
        assertEquals("20.0 39.05/117.1", centre(m));
        View v = m.findViewById(R.id.map_toggle);
        click(v);
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, baiduMap(m).getMapType());
        assertEquals(R.drawable.map_toggle_satllite, shadowOf(v.getBackground()).getCreatedFromResId());
        click(v);
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, baiduMap(m).getMapType());
        assertEquals(R.drawable.map_toggle_normal, shadowOf(v.getBackground()).getCreatedFromResId());
    }

    @Test // region markers open nothing; a building's dialog plays it (downloading if absent) or opens the route dialog
    public void markerDialogPlaysAndRoutes() throws Exception {
        Map m = map();
        // At region zoom marker 0 is the region, whose tap returns false and shows no dialog.
        assertFalse(baiduMap(m).performMarkerClick(marker(m, 0)));
        assertNull(dlg());
        zip("TJFMJZ_RES/CHINESE/1002.zip", "1002.MP3", "1002.html");
        // Marker 1 is 1002, whose pack is in place for the detail button to fetch.
        assertTrue(baiduMap(m).performMarkerClick(marker(m, 1)));
        Dialog d = dlg();
        assertEquals("劝业场", text(d, R.id.title));
        click(d.findViewById(R.id.building_detail));
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        PlayInfo p = played(m);
        // The player gets the MP3 path under BASE, and the file now exists on disk.
        assertEquals("1002 " + BASE + "CHINESE/1002/1002.MP3", p.getNum() + " " + p.getPath());
        assertTrue(new File(p.getPath()).exists());
        Constants.PLAYER_FLAG = false;
        // At zoom 16 marker 1 is 1001, whose media is already present, so it plays without a
        // download.
        zoom(m, 16);
        media("CHINESE", "1001", 1000);
        baiduMap(m).performMarkerClick(marker(m, 1));
        click(dlg().findViewById(R.id.building_detail));
        assertEquals("1001", played(m).getNum());
        baiduMap(m).performMarkerClick(marker(m, 1));
        // The route button opens the travel-mode dialog.
        click(dlg().findViewById(R.id.building_road));
        assertTrue(dlg() instanceof NiftyDialogBuilder);
        assertNotNull(dlg().findViewById(R.id.nav_walk_btn));
    }

    @Test // navigation: the destination list, its three errors, a route per mode; back clears a route, else closes
    public void navigationRoutesAndBackKey() throws Exception {
        Map m = map();
        Dialog d = nav(m, -1);
        // Confirming with no destination toasts the destination prompt.
        click(d.findViewById(R.id.confirm));
        toast(R.string.destination);
        d = nav(m, 1);
        // Picking a row closes the list dialog and fills the destination field.
        assertFalse(dlg().isShowing());
        assertEquals("劝业场", text(d, R.id.dialog_input_search));
        click(d.findViewById(R.id.confirm));
        // With a destination but no fix yet, confirm toasts search_error and draws nothing.
        toast(R.string.search_error);
        assertEquals(REGIONS, shown(m));
        click(nav(m, 1).findViewById(R.id.cancel));
        at(39.0, 117.0);
        d = nav(m, 1);
        click(d.findViewById(R.id.confirm));
        // With a fix in place, confirming before a travel mode is chosen toasts nav_no_select.
        toast(R.string.nav_no_select);
        int[] b = {R.id.nav_dirve_btn, R.id.nav_bus_btn, R.id.nav_walk_btn}, pre = {R.drawable.nav_drive_pre, R.drawable.nav_bus_pre, R.drawable.nav_walk_pre};
        for (int i = 0; i < 3; i++) {
            // The first pass reuses the dialog that already holds 劝业场; later passes open a fresh
            // one.
            d = i == 0 ? d : nav(m, 1);
            click(d.findViewById(b[i]));
            assertEquals(pre[i], shadowOf(d.findViewById(b[i]).getBackground()).getCreatedFromResId());
            click(d.findViewById(R.id.confirm));
            // Each mode turns its button to the _pre image and draws a line from the fix to 1002
            // plus two markers.
            assertEquals("39.0/117.0 39.13/117.21 M M ", shown(m));
            // Back with a route clears every overlay and keeps the activity; back with no route
            // finishes it.
            m.onKeyDown(KEYCODE_BACK, null);
            assertEquals("", shown(m));
            assertFalse(m.isFinishing());
        }
        m.onKeyDown(KEYCODE_BACK, null);
        assertTrue(m.isFinishing());
    }

    @Test // auto-play: off plays nothing; on plays a near building once, downloads the next and hands it to the player
    public void autoPlayNearPositions() throws Exception {
        data();
        media("CHINESE", "1001", 1000);
        var sp = new SharePreferenceUtil(getApplication(), MyApplication.SHARE_NAME);
        sp.setAutoPlayFlag(false);
        MainActivity main = start();
        // With auto-play saved as off, a fix on the position of 1001 starts nothing.
        Map off = (Map) open(main, R.id.map);
        at(39.12, 117.2);
        assertNull(shadowOf(off).getNextStartedActivity());
        sp.setAutoPlayFlag(true);
        Map m = (Map) open(main, R.id.map);
        at(39.12, 117.2);
        // With auto-play on, the same fix starts the player with 1001.
        assertEquals("1001", played(m).getNum());
        // A repeated fix at the same building starts nothing more.
        at(39.12, 117.2);
        assertNull(shadowOf(m).getNextStartedActivity());
        var sent = shadowOf(getApplication()).getBroadcastIntents();
        assertTrue(sent.isEmpty());
        zip("TJFMJZ_RES/CHINESE/1002.zip", "1002.MP3", "1002.html");
        // 1002 has no media yet, so this fix downloads its pack and sends PLAY_INTENT as a
        // broadcast.
        at(39.13, 117.21);
        waitFor(() -> !sent.isEmpty());
        assertEquals(Constants.PLAY_INTENT, sent.get(0).getAction());
        assertEquals("1002", ((PlayInfo) sent.get(0).getSerializableExtra("PlayInfo")).getNum());
        assertTrue(new File(BASE + "CHINESE/1002/1002.MP3").exists());
    }

    @Test // a player's location button opens the map on its building, without auto-play or marker taps
    public void playerLocationButtonCentres() throws Exception {
        data();
        media("CHINESE", "1001", 1000);
        media("CHINESE", "1002", 1000);
        MainActivity main = start();
        // Main row 0 opens a building list, whose row 0 opens the player; the player's location
        // button then opens the Map.
        shadowOf((ListView) main.findViewById(R.id.list)).performItemClick(0);
        var list = next(main);
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);
        idle();
        Map m = (Map) open(next(list), R.id.play_location);
        // A fix on 1002 and a second of idling still leave the map on 1001 at zoom 20, with no
        // broadcast and no marker tap handled.
        at(39.13, 117.21);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals("20.0 39.12/117.2", centre(m));
        assertTrue(shadowOf(getApplication()).getBroadcastIntents().isEmpty());
        assertFalse(baiduMap(m).performMarkerClick(marker(m, 0)));
    }
}
