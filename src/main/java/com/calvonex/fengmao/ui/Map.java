/*
 * Shows a campus-style map with markers and overlays that change with the zoom level, tracks the
 * device position, plans routes and starts audio guides for nearby buildings. At zoom 10 to 14 it
 * draws area and building markers from areaInfos; at 15 to 18 it draws region polygons plus plain
 * building icons; at 19 and above LoadDataTask fills a shared building cache off the UI thread and
 * then draws labelled building markers. Every marker carries its AreaBuildingInfo in an extra-info
 * bundle that markerListener reads. A drawn route overlay stops the zoom redraw until the back key
 * clears it. MyLocationListener feeds mCurrentLatLng to the route searches and, when auto-play is
 * on, hands the nearest point's audio to mHandler, which opens the player or broadcasts to it.
 */
package com.calvonex.fengmao.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.calvonex.fengmao.R;
import com.calvonex.fengmao.adapter.SearchAdapter;
import com.calvonex.fengmao.adapter.SearchAdapter2;
import com.calvonex.fengmao.bean.AreaBuildingInfo;
import com.calvonex.fengmao.bean.AutoPlayInfo;
import com.calvonex.fengmao.bean.PlayInfo;
import com.calvonex.fengmao.bean.Vertexs;
import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.db.ResourceDb;
import com.calvonex.fengmao.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The layout named here is attached, together with the ViewInject fields and OnClick methods, by
 * ViewUtils.inject in onCreate, so no injected field can be used before that call.
 */
@ContentView(R.layout.map)
public class Map extends BaseActivity {

    //地图
    @ViewInject(R.id.bmapView)
    private MapView mMapView;
    /**
     * Taken from mMapView in initView; every overlay, camera, listener and location-data call in
     * this activity goes through it.
     */
    private BaiduMap mBaiduMap;
    /**
     * A non-null value in any of the three route overlays means a route is on screen:
     * onMapStatusChangeFinish then skips the zoom redraw, and onKeyDown nulls all three to leave
     * route mode.
     */
    private DrivingRouteOverlay drivingOverlay;
    private WalkingRouteOverlay walkingOverlay;
    private TransitRouteOverlay transitOverlay;
    /**
     * Stays null until the first location callback; both navigation dialogs use it as the route
     * start node.
     */
    private LatLng mCurrentLatLng;

    //定位
    private LocationClient mLocationClient = null;
    /**
     * Registered on mLocationClient in initView and unregistered in onDestroy.
     */
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Only the first fix moves the camera; later fixes only update the position dot and the
     * auto-play check.
     */
    boolean isFirstLoc = true;
    /**
     * Last known position, starting from these defaults; initView centres on it before any fix
     * arrives, and locate returns to it.
     */
    private double lat = 39.089475;
    private double lng = 117.207137;

    //view
    @ViewInject(R.id.locate)
    private ImageButton locate;
    /**
     * Its background image follows toggleFlag and is swapped on every tap.
     */
    @ViewInject(R.id.map_toggle)
    private ImageButton map_toggle;
    @ViewInject(R.id.navigation)
    private ImageButton navigation;
    @ViewInject(R.id.input_search)
    private AutoCompleteTextView input_search;
    @ViewInject(R.id.top_back_btn)
    private ImageButton back;

    /**
     * 地图立体view控制重绘标志
     */
    private boolean isMaxNeedRedraw = true;
    /**
     * Each flag says whether its zoom tier must be rebuilt on the next status-change finish.
     * Drawing a tier clears its own flag and sets the other two, so panning inside one zoom band
     * does not clear and redraw the map. All three start true, so the first status change at zoom
     * 12 redraws the area tier once more.
     */
    private boolean isNormalNeedRedraw = true;
    private boolean isSmallNeedRedraw = true;
    /**
     * Set when a route result is drawn and cleared by the back key; while true, the location
     * listener skips auto-play.
     */
    private boolean isOverlayShowing;

    /**
     * 最大级别集合
     */
    private List<AreaBuildingInfo> areaInfos = new ArrayList<>();
    /**
     * 正常级别集合
     */
    private List<List<LatLng>> ptsList = new ArrayList<>();
    /**
     * Filled from the database before mHandler receives message 0, which passes it on to the
     * player.
     */
    private PlayInfo playInfo;
    /**
     * Building names for the current language; loaded once by initSearchResult and shared by the
     * autocomplete box and the destination picker.
     */
    private List<String> searchList = new ArrayList<>();
    /**
     * Prefix for every table name ("_REGION", "_BUILD") and for the resource paths on storage.
     */
    private String language;
    /**
     * A value of 0 means the activity was opened without target coordinates. When both are
     * non-zero, the first fix flies to them, marker clicks are removed after every status change,
     * and auto-play is skipped.
     */
    private double lonFromGuide = 0;
    private double latFromGuide = 0;
    /**
     * Auto-play switch read from preferences; only checked in the location listener.
     */
    private boolean autoState;
    /**
     * Trigger points with their radius, loaded once by getAutoPlayParam.
     */
    private List<AutoPlayInfo> autoPlayList = new ArrayList<>();
    /**
     * Number of the last point chosen by auto-play; isReplay compares new hits against it.
     */
    private String lastNum = "0";

    /**
     * 导航规划
     */
    private RoutePlanSearch mSearch;
    /**
     * 1 driving, 2 transit, 3 walking, 0 none chosen. It is shared by both route dialogs and
     * survives between them, so after a cancel (which sets 0) confirm is refused until a type
     * button is tapped again.
     */
    private int navigationType = 3;
    private int toggleFlag = 1;//普通：1，卫星：2


    /**
     * The order matters: the SDK is initialised before inject inflates the layout that holds the
     * MapView; initView sets language, mBaiduMap and mLocationClient, which the data loads and
     * initLocation then use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplicationContext());
        ViewUtils.inject(this); //注入view和事件
        setStatusBarColor();
        goneZoomControls();
        initView();
        getAutoPlayParam();
        initLocation();
        getMaxAreaData();
        // Draws the area tier at once, since initView starts at zoom 12.
        addAreaInfosOverlay(areaInfos);
        initMarkerClickEvent();

        // Chooses and redraws the zoom tier each time the camera settles.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // While a route overlay is shown the tier markers are left alone so the route
                // stays visible.
                if (drivingOverlay == null && walkingOverlay == null && transitOverlay == null){
                    // Puts the marker listener back, because each route result removes it.
                    initMarkerClickEvent();
                    // Rounding picks the tier, e.g. zoom 14.6 rounds to 15 and selects the polygon
                    // tier, while 14.4 stays in the area tier.
                    int zoomIndex = Math.round(mBaiduMap.getMapStatus().zoom);
                    if (zoomIndex >= 10 && zoomIndex < 15 && isMaxNeedRedraw) {
                        mBaiduMap.clear();
                        // areaInfos is loaded once in onCreate and reused; it is reloaded only if
                        // it came back empty.
                        if (!areaInfos.isEmpty()) {
                            addAreaInfosOverlay(areaInfos);
                        } else {
                            getMaxAreaData();
                            addAreaInfosOverlay(areaInfos);
                        }
                        isMaxNeedRedraw = false;
                        isNormalNeedRedraw = true;
                        isSmallNeedRedraw = true;
                    } else if (zoomIndex >= 15 && zoomIndex < 19 && isNormalNeedRedraw) {
                        mBaiduMap.clear();
                        // Polygons are parsed only the first time; later visits reuse ptsList,
                        // while the building icons are queried again on every visit.
                        if (ptsList.isEmpty()) {
                            Cursor cursor = ResourceDb.get_instance().getAreaShapeList(language + "_REGION");
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    // Column 0 of each region row holds a JSON array of vertices,
                                    // each turned into one LatLng of the polygon.
                                    List<Vertexs> listVertexs = JSON.parseObject(cursor.getString(0), new TypeReference<List<Vertexs>>() {
                                    });
                                    List<LatLng> latLngList = new ArrayList<LatLng>();
                                    for (Vertexs vertexs : listVertexs) {
                                        LatLng latLng = new LatLng(vertexs.getLat(), vertexs.getLon());
                                        latLngList.add(latLng);
                                    }
                                    ptsList.add(latLngList);
                                }
                            }
                        }
                        drawArea();
                        addBuildingInfosForNormalOverlay();
                        isMaxNeedRedraw = true;
                        isNormalNeedRedraw = false;
                        isSmallNeedRedraw = true;
                    } else if ((zoomIndex >= 19) && (zoomIndex <= mBaiduMap.getMaxZoomLevel()) && isSmallNeedRedraw) {
                        mBaiduMap.clear();
                        // The detailed markers are drawn later in onPostExecute, after the cache
                        // has been filled in the background.
                        new LoadDataTask().execute();
                        isMaxNeedRedraw = true;
                        isNormalNeedRedraw = true;
                        isSmallNeedRedraw = false;
                    }
                }
                // When opened with target coordinates, marker clicks are turned off after every
                // camera change, undoing the listener set again above.
                if (lonFromGuide != 0 && latFromGuide != 0) {
                    mBaiduMap.removeMarkerClickListener(markerListener);
                }
            }
        });
    }

    /**
     * Tints the status bar black.
     */
    private void setStatusBarColor() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.black);//通知栏所需颜色
    }

    /**
     * Reads the optional target coordinates, prepares the map, the route search, the location
     * client and the search box, then centres on the default position.
     */
    private void initView() {
        Constants.IsMapPlayer = true;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // When a bundle is present, both "Lon" and "Lat" are parsed straight from strings, so
            // both extras must be present and numeric.
            lonFromGuide = Double.parseDouble(bundle.getString("Lon"));
            latFromGuide = Double.parseDouble(bundle.getString("Lat"));
        }
        language = sp.getCurrentLanguage();
        // The shared building cache may hold names in another language, so it is emptied and
        // LoadDataTask refills it for the current one.
        Constants.areaBuildingInfo.clear();//语言可能已改变
        autoState = sp.getAutoPlayFlag();

        mBaiduMap = mMapView.getMap();
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(listener);

        // Starts at zoom 12, inside the 10 to 20 range set next and inside the area tier.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(12f).build()));
        mBaiduMap.setMaxAndMinZoomLevel(20, 10);
        mBaiduMap.setMyLocationEnabled(true);

        mMapView.removeViewAt(1);
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数

        //搜索
        initSearchResult();
        SearchAdapter<String> adapter = new SearchAdapter<>(this, R.layout.search_listitem, searchList);
        input_search.setAdapter(adapter);
        input_search.setThreshold(1);//至少输入1个字符show
        input_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion zooms to the detailed tier, then pans to that building,
                // whose row holds longitude in column 0 and latitude in column 1.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder().zoom(mBaiduMap.getMaxZoomLevel()).build()));
                Cursor cursor = ResourceDb.get_instance().getBuildingLatLng(language + "_BUILD", input_search.getText().toString().trim());
                if (cursor != null) {
                    cursor.moveToNext();
                    LatLng point = new LatLng(
                            Double.parseDouble(cursor.getString(1)),
                            Double.parseDouble(cursor.getString(0)));
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
                    mBaiduMap.animateMapStatus(u);
                }
                hideKeyboard(input_search);
            }
        });

        // Shows the default position until the first fix moves the camera.
        LatLng ll = new LatLng(lat, lng);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Configures high-accuracy fixes in bd09ll coordinates every 3000 ms and starts the client;
     * each fix is delivered to MyLocationListener. It must run after initView, which creates
     * mLocationClient.
     */
    private void initLocation() {

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//定位模式：高精度
        option.setCoorType("bd09ll");//返回的定位结果坐标系
        option.setScanSpan(3000);//发起定位请求的间隔（毫秒）
        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setIsNeedAddress(true);//返回地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIgnoreKillProcess(false);//stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//搜集CRASH信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 检测是否重播媒体文件
     *
     * @param rNum 媒体资源id
     * @return 是否需要播放的标志
     */
    private boolean isReplay(String rNum) {
        boolean replay = false;
        // Example: lastNum "0" and rNum "12" returns true and stores "12"; another hit on "12"
        // returns true only while Constants.PLAYER_FLAG is false, i.e. when the player is not
        // running.
        if (!rNum.equals(lastNum)) {
            replay = true;
            lastNum = rNum;
        } else if (!Constants.PLAYER_FLAG) {
            replay = true;
        }
        return replay;
    }

    /**
     * Adds one marker per entry. An empty num marks an area, which gets the area icon and its name
     * as a label; any other entry is a building and gets the building icon with no label.
     */
    public void addAreaInfosOverlay(List<AreaBuildingInfo> infos) {
        for (AreaBuildingInfo info : infos) {
            LatLng point = new LatLng(info.getLatitude(), info.getLongitude());

            //内容描述view
            LinearLayout layout = (LinearLayout) LayoutInflater.from(Map.this).inflate(R.layout.area_view, null);
            ImageView icon = layout.findViewById(R.id.icon);
            TextView area_text = layout.findViewById(R.id.area_text);

            if (info.getNum().equals("")) {
                area_text.setText(info.getName());
                icon.setImageResource(R.drawable.area_icon);
            } else {
                area_text.setVisibility(View.GONE);
                icon.setImageResource(R.drawable.building_icon);
            }
            // The inflated layout is rendered into the marker bitmap; zIndex 5 draws these markers
            // above overlays added with the default z-order.
            BitmapDescriptor mIconMaker = BitmapDescriptorFactory.fromView(layout);
            OverlayOptions overlayOptions = new MarkerOptions().position(point).icon(mIconMaker).zIndex(5);
            Marker marker = (Marker) (mBaiduMap.addOverlay(overlayOptions));

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            // markerListener reads this "info" entry back to tell areas from buildings.
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Also called again after each camera change, because route results remove this listener.
     */
    private void initMarkerClickEvent() {
        mBaiduMap.setOnMarkerClickListener(markerListener);
    }

    /**
     * Appends the buildings of the current language to infos (columns: num, name, longitude,
     * latitude) without clearing it first. LoadDataTask calls it on a background thread to fill
     * the shared cache.
     */
    private void getBuildingInfos(List<AreaBuildingInfo> infos) {
        Cursor cursor = ResourceDb.get_instance().getBuildingInfosForNormal(language + "_BUILD");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AreaBuildingInfo info = new AreaBuildingInfo();
                info.setNum(cursor.getString(0));
                info.setName(cursor.getString(1));
                info.setLongitude(Double.parseDouble(cursor.getString(2)));
                info.setLatitude(Double.parseDouble(cursor.getString(3)));
                infos.add(info);
            }
        }
    }

    /**
     * Loads the names only while searchList is empty, so repeated calls from navigation do not
     * duplicate entries.
     */
    private void initSearchResult() {
        if (searchList == null || searchList.isEmpty()) {
            Cursor cursor = ResourceDb.get_instance().getBuildingNames(language + "_BUILD");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    searchList.add(cursor.getString(0));
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Queries the buildings again on every call and adds a plain building icon for each; unlike
     * the other tiers these markers have no label and no zIndex.
     */
    private void addBuildingInfosForNormalOverlay() {
        List<AreaBuildingInfo> infos = new ArrayList<>();
        getBuildingInfos(infos);
        for (AreaBuildingInfo info : infos) {
            //覆盖物
            LatLng point = new LatLng(info.getLatitude(), info.getLongitude());

            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.building_icon);
            OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
            Marker marker = (Marker) (mBaiduMap.addOverlay(option));

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Draws the detailed tier from the shared cache filled by LoadDataTask. Each marker shows the
     * building name and, if the file BASEPATH/language/num/num_pao.png exists, that image;
     * otherwise the image view is hidden and only the label is drawn.
     */
    private void addBuildingInfosForSmallOverlay() {

        for (AreaBuildingInfo info : Constants.areaBuildingInfo) {
            //覆盖物
            LatLng point = new LatLng(info.getLatitude(), info.getLongitude());

            //内容描述view
            LinearLayout layout = (LinearLayout) LayoutInflater.from(Map.this).inflate(R.layout.building_view, null);
            ImageView icon = layout.findViewById(R.id.build_icon);
            String icon_path = Constants.BASEPATH + language + "/" + info.getNum() + "/" + info.getNum() + "_pao" + ".png";
            File icon_file = new File(icon_path);
            if (icon_file.exists()) {
                icon.setImageBitmap(BitmapFactory.decodeFile(icon_path));
            } else {
                icon.setVisibility(View.GONE);
            }
            TextView building_text = layout.findViewById(R.id.building_text);
            building_text.setText(info.getName());
            BitmapDescriptor mIconMaker = BitmapDescriptorFactory.fromView(layout);
            OverlayOptions overlayOptions = new MarkerOptions().position(point).icon(mIconMaker).zIndex(5);
            Marker marker = (Marker) (mBaiduMap.addOverlay(overlayOptions));

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Loads the auto-play trigger points from the "POSITION" table: number, longitude, latitude
     * and a radius that the location listener compares with DistanceUtil distances in metres.
     */
    private void getAutoPlayParam() {
        Cursor cursor = ResourceDb.get_instance().getAutoPlayParam("POSITION");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AutoPlayInfo info = new AutoPlayInfo();
                info.setNum(cursor.getString(0));
                info.setLongitude(Double.parseDouble(cursor.getString(1)));
                info.setLatitude(Double.parseDouble(cursor.getString(2)));
                info.setDistance(Double.parseDouble(cursor.getString(3)));
                autoPlayList.add(info);
            }
        }
    }

    @OnClick(R.id.top_back_btn)
    public void back(View view) {
        finish();
    }

    /**
     * Switches between normal and satellite maps and swaps the button image to match.
     */
    @OnClick(R.id.map_toggle)
    public void map_toggle(View view) {
        if (toggleFlag == 1) {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            map_toggle.setBackgroundResource(R.drawable.map_toggle_satllite);
            toggleFlag = 2;
        } else {
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            map_toggle.setBackgroundResource(R.drawable.map_toggle_normal);
            toggleFlag = 1;
        }
    }

    /**
     * Zooms to the maximum level, which selects the detailed tier, then pans to the last known
     * position.
     */
    @OnClick(R.id.locate)
    public void locate(View view) {
        mBaiduMap.setMapStatus(
                MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(mBaiduMap.getMaxZoomLevel()).build()));
        LatLng ll = new LatLng(lat, lng);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(u);
    }

    /**
     * Adds each parsed region as a polygon; the stroke colour has alpha 0, so no outline is
     * visible, and the fill is black at alpha 0xAA (170 of 255).
     */
    private void drawArea() {
        for (List<LatLng> pts : ptsList) {
            OverlayOptions polygonOption = new PolygonOptions()
                    .points(pts)
                    .stroke(new Stroke(6, 0x00000000))
                    .fillColor(0xAA000000);
            mBaiduMap.addOverlay(polygonOption);
        }
    }

    /**
     * Opens the route dialog. The destination field opens a list of building names; confirm looks
     * up that building's coordinates, builds start and end nodes from the current fix and the
     * building, and starts the search for the chosen type. Results arrive in listener, which draws
     * the route.
     */
    @OnClick(R.id.navigation)
    public void navigation(View view) {
        initSearchResult();
        SearchAdapter<String> adapter = new SearchAdapter<>(this, R.layout.search_listitem, searchList);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(Map.this).inflate(R.layout.navigation_dialog, null);
        final TextView destination = layout.findViewById(R.id.dialog_input_search);
        Button confirm = layout.findViewById(R.id.confirm);
        Button cancel = layout.findViewById(R.id.cancel);
        final ImageButton nav_dirve_btn = layout.findViewById(R.id.nav_dirve_btn);
        final ImageButton nav_bus_btn = layout.findViewById(R.id.nav_bus_btn);
        final ImageButton nav_walk_btn = layout.findViewById(R.id.nav_walk_btn);
        // Back presses and outside taps are disabled, so only cancel or a successful confirm
        // closes this dialog.
        final NiftyDialogBuilder builder = new NiftyDialogBuilder(this, R.style.dialog_untran);
        Effectstype effect = Effectstype.Fall;
        builder.isCancelableOnTouchOutside(false);
        builder.isCancelable(false);
        builder.withDialogColor("#0002adec");
        builder.setTopPanelVisibility(false);
        builder.setCustomView(layout, this).withEffect(effect);
        builder.show();

        // Each type button stores its type and highlights itself through changeNavImg.
        nav_dirve_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationType = 1;
                changeNavImg(nav_dirve_btn, nav_bus_btn, nav_walk_btn, navigationType);
            }
        });
        nav_bus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationType = 2;
                changeNavImg(nav_dirve_btn, nav_bus_btn, nav_walk_btn, navigationType);
            }
        });
        nav_walk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationType = 3;
                changeNavImg(nav_dirve_btn, nav_bus_btn, nav_walk_btn, navigationType);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationType = 0;
                builder.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                double lon = 0;
                double lat = 0;
                // The row holds longitude in column 0 and latitude in column 1; if the query
                // returns no cursor both stay 0.
                Cursor cursor = ResourceDb.get_instance().getBuildingLatLng(language + "_BUILD", destination.getText().toString().trim());
                if (cursor != null) {
                    cursor.moveToNext();
                    lon = Double.parseDouble(cursor.getString(0));
                    lat = Double.parseDouble(cursor.getString(1));
                }
                PlanNode startNode = PlanNode.withLocation(mCurrentLatLng);
                PlanNode endNode = PlanNode.withLocation(new LatLng(lat, lon));

                // An empty destination only shows a hint and keeps the dialog open.
                if (TextUtils.isEmpty(destination.getText().toString())) {
                    showShortToast(R.string.destination);
                } else {
                    if (navigationType != 0) {
                        if (navigationType == 1) {
                            mSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
                        } else if (navigationType == 2) {
                            // Transit search also needs a city name, passed here as a fixed
                            // string.
                            mSearch.transitSearch(new TransitRoutePlanOption().from(startNode).to(endNode).city("天津"));
                        } else if (navigationType == 3) {
                            mSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
                        }
                        builder.dismiss();
                    } else {
                        showShortToast(R.string.nav_no_select);
                    }
                }
            }
        });

        // Tapping the destination field opens a second, cancelable dialog; picking a row copies
        // the name into the field and closes that dialog.
        destination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(Map.this).inflate(R.layout.search_list_dialog, null);
                final ListView search_list = layout.findViewById(R.id.search_list);
                SearchAdapter2 adapter2 = new SearchAdapter2(Map.this, searchList);
                search_list.setAdapter(adapter2);
                final NiftyDialogBuilder builder = new NiftyDialogBuilder(Map.this, R.style.dialog_untran);
                Effectstype effect = Effectstype.Fall;
                builder.isCancelableOnTouchOutside(true);
                builder.isCancelable(true);
                builder.withDialogColor("#0002adec");
                builder.setTopPanelVisibility(false);
                builder.setCustomView(layout, Map.this).withEffect(effect);
                builder.show();

                search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        destination.setText(searchList.get(position));
                        builder.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 隐藏缩放按钮
     */
    private void goneZoomControls() {

        // Scans the MapView's children for the first ZoomControls and hides it, so zooming is left
        // to gestures.
        int childCount = mMapView.getChildCount();
        View zoom = null;
        for (int i = 0; i < childCount; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ZoomControls) {
                zoom = child;
                break;
            }
        }
        zoom.setVisibility(View.GONE);
    }


    /**
     * Fills areaInfos for the area tier. Region rows get an empty num, which marks them as areas,
     * with name, longitude and latitude in columns 1 to 3. Rows from the "_BUILD" table keep their
     * num in column 0 and take longitude and latitude from columns 3 and 4.
     */
    private void getMaxAreaData() {
        Cursor cursor = ResourceDb.get_instance().getAreaList(language + "_REGION");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                AreaBuildingInfo info = new AreaBuildingInfo();
                info.setNum("");
                info.setName(cursor.getString(1));
                info.setLongitude(Double.parseDouble(cursor.getString(2)));
                info.setLatitude(Double.parseDouble(cursor.getString(3)));
                areaInfos.add(info);
            }
        }

        Cursor cursor2 = ResourceDb.get_instance().getOtherAreaList(language + "_BUILD");
        if (cursor2 != null) {
            while (cursor2.moveToNext()) {
                AreaBuildingInfo info = new AreaBuildingInfo();
                info.setNum(cursor2.getString(0));
                info.setName(cursor2.getString(1));
                info.setLongitude(Double.parseDouble(cursor2.getString(3)));
                info.setLatitude(Double.parseDouble(cursor2.getString(4)));
                areaInfos.add(info);
            }
        }
    }

    /**
     * Gives the button for the chosen type its pressed image and the others their normal image;
     * type 0 resets all three.
     */
    private void changeNavImg(ImageButton nav_drive, ImageButton nav_bus, ImageButton nav_walk, int type) {
        switch (type) {
            case 0:
                nav_drive.setBackgroundResource(R.drawable.nav_drive_nor);
                nav_bus.setBackgroundResource(R.drawable.nav_bus_nor);
                nav_walk.setBackgroundResource(R.drawable.nav_walk_nor);
                break;
            case 1:
                nav_drive.setBackgroundResource(R.drawable.nav_drive_pre);
                nav_bus.setBackgroundResource(R.drawable.nav_bus_nor);
                nav_walk.setBackgroundResource(R.drawable.nav_walk_nor);
                break;
            case 2:
                nav_drive.setBackgroundResource(R.drawable.nav_drive_nor);
                nav_bus.setBackgroundResource(R.drawable.nav_bus_pre);
                nav_walk.setBackgroundResource(R.drawable.nav_walk_nor);
                break;
            case 3:
                nav_drive.setBackgroundResource(R.drawable.nav_drive_nor);
                nav_bus.setBackgroundResource(R.drawable.nav_bus_nor);
                nav_walk.setBackgroundResource(R.drawable.nav_walk_pre);
                break;
        }
    }

    /**
     * Message 0 means the audio files for playInfo are ready, either after a download or at once
     * when they already exist. If no player is running it opens AudioPlayer; otherwise it
     * broadcasts PLAY_INTENT to the running player. It then clears DOWNLOAD_FLAG so the next
     * auto-play download may start.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://下载完成
                    if (!Constants.PLAYER_FLAG){
                        Constants.PLAYER_FLAG = true;
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PlayInfo", playInfo);
                        openActivity(AudioPlayer.class, bundle);
                    }else {
                        Intent intent = new Intent(Constants.PLAY_INTENT);
                        intent.putExtra("PlayInfo", playInfo);
                        sendBroadcast(intent);
                    }
                    Constants.DOWNLOAD_FLAG = false;
                    break;
            }
        }
    };

    /**
     * Route results from mSearch. Each success draws only the first route line, marks a route as
     * showing and removes the marker listener. Driving and transit clear the map first; walking
     * draws over the current markers.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showShortToast(getString(R.string.search_error));
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                isOverlayShowing = true;
                walkingOverlay = new WalkingRouteOverlay(mBaiduMap);
                mBaiduMap.removeMarkerClickListener(markerListener);
                walkingOverlay.setData(result.getRouteLines().get(0));
                walkingOverlay.addToMap();
                walkingOverlay.zoomToSpan();
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showShortToast(getString(R.string.search_error));
            }
            if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                showShortToast(getString(R.string.search_error));
            } else if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                mBaiduMap.clear();
                isOverlayShowing = true;
                transitOverlay = new TransitRouteOverlay(mBaiduMap);
                mBaiduMap.removeMarkerClickListener(markerListener);
                transitOverlay.setData(result.getRouteLines().get(0));
                transitOverlay.addToMap();
                transitOverlay.zoomToSpan();
                // Marker clicks now go to the transit overlay, which is itself a marker click
                // listener, instead of the building dialog.
                mBaiduMap.setOnMarkerClickListener(transitOverlay);
            }
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                showShortToast(getString(R.string.search_error));
            }
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                mBaiduMap.clear();
                isOverlayShowing = true;
                drivingOverlay = new DrivingRouteOverlay(mBaiduMap);
                mBaiduMap.removeMarkerClickListener(markerListener);
                drivingOverlay.setData(result.getRouteLines().get(0));
                drivingOverlay.addToMap();
                drivingOverlay.zoomToSpan();
            }
        }
    };

    /**
     * Area markers (empty num) return false and open nothing. A building marker opens a bottom
     * dialog with two actions: play the building's audio, or plan a route to it.
     */
    private BaiduMap.OnMarkerClickListener markerListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            boolean is_marker_click = true;
            final AreaBuildingInfo info = (AreaBuildingInfo) marker.getExtraInfo().get("info");
            if (info.getNum().equals("")) {
                is_marker_click = false;
            } else {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(Map.this).inflate(R.layout.dialog_bottom, null);
                TextView title = layout.findViewById(R.id.title);
                Button building_detail = layout.findViewById(R.id.building_detail);
                Button building_road = layout.findViewById(R.id.building_road);
                title.setText(info.getName());
                final Dialog dialog = new AlertDialog.Builder(Map.this).create();
                dialog.show();
                dialog.getWindow().setContentView(layout);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.mystyle);

                building_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looks up the building's play row. If the files named by columns 5, 0 and
                        // 6 are missing, its zip is downloaded to the temp folder and extracted to
                        // BASEPATH/language/num/, and mHandler is notified; otherwise message 0 is
                        // sent at once. This path does not set DOWNLOAD_FLAG.
                        Cursor cursor = ResourceDb.get_instance().PlayByNum(language + "_BUILD", info.getNum());
                        if (cursor != null) {
                            cursor.moveToNext();
                            playInfo = Utils.setPlayInfo(cursor);
                            if (!Utils.isFileExist(cursor.getString(5), cursor.getString(0), cursor.getString(6))) {
                                String num = cursor.getString(0);
                                download("http://203.0.113.37:10081/TJFMJZ_RES/" + language + "/" + num + ".zip", Constants.BASEPATH + "/temp/" + num + ".zip", Constants.BASEPATH + "/" + language + "/" + num + "/", mHandler,false);
                            } else {
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                        dialog.dismiss();
                    }
                });

                // Same route dialog as navigation, except that the destination is fixed to the
                // clicked marker's coordinates, so no lookup or empty check is needed.
                building_road.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinearLayout layout = (LinearLayout) LayoutInflater.from(Map.this).inflate(R.layout.routeoverlay_dialog, null);
                        Button confirm = layout.findViewById(R.id.confirm); //确认
                        Button cancel = layout.findViewById(R.id.cancel);
                        final ImageButton nav_dirve_btn = layout.findViewById(R.id.nav_dirve_btn);//自驾按钮
                        final ImageButton nav_bus_btn = layout.findViewById(R.id.nav_bus_btn);
                        final ImageButton nav_walk_btn = layout.findViewById(R.id.nav_walk_btn);
                        final NiftyDialogBuilder builder = new NiftyDialogBuilder(Map.this, R.style.dialog_untran);
                        Effectstype effect = Effectstype.Fall;
                        builder.isCancelableOnTouchOutside(false);
                        builder.isCancelable(false);
                        builder.withDialogColor("#0002adec");
                        builder.setTopPanelVisibility(false);
                        builder.setCustomView(layout, Map.this).withEffect(effect);
                        builder.show();

                        nav_dirve_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigationType = 1;
                                changeNavImg(nav_dirve_btn, nav_bus_btn, nav_walk_btn, navigationType);
                            }
                        });
                        nav_bus_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigationType = 2;
                                changeNavImg(nav_dirve_btn, nav_bus_btn, nav_walk_btn, navigationType);
                            }
                        });
                        nav_walk_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigationType = 3;
                                changeNavImg(nav_dirve_btn, nav_bus_btn, nav_walk_btn, navigationType);
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navigationType = 0;
                                builder.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PlanNode startNode = PlanNode.withLocation(mCurrentLatLng);
                                PlanNode endNode = PlanNode.withLocation(new LatLng(info.getLatitude(), info.getLongitude()));
                                if (navigationType != 0) {
                                    if (navigationType == 1) {
                                        mSearch.drivingSearch(new DrivingRoutePlanOption().from(startNode).to(endNode));
                                    } else if (navigationType == 2) {
                                        mSearch.transitSearch(new TransitRoutePlanOption().from(startNode).to(endNode).city("天津"));
                                    } else if (navigationType == 3) {
                                        mSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
                                    }
                                    builder.dismiss();
                                } else {
                                    showShortToast(R.string.nav_no_select);
                                }
                            }
                        });
                        // The bottom dialog closes as soon as the route dialog is shown.
                        dialog.dismiss();
                    }
                });

            }
            return is_marker_click;
        }
    };

    /**
     * Stops location updates and the route search before destroying the MapView; the listener also
     * ignores fixes once mMapView is null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constants.IsMapPlayer = false;
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(myListener);
        mSearch.destroy();
        mBaiduMap.clear();
        mMapView.onDestroy();
    }

    /**
     * The MapView follows the activity lifecycle through these forwarded calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * With no route on screen, back finishes the activity. With a route, it only clears the route,
     * resets the type and sets all three redraw flags. The map stays empty until the next camera
     * change draws the current tier again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drivingOverlay == null && walkingOverlay == null && transitOverlay == null) {
                this.finish();
            } else {
                navigationType = 0;
                drivingOverlay = null;
                walkingOverlay = null;
                transitOverlay = null;
                isOverlayShowing = false;
                mBaiduMap.clear();
                isMaxNeedRedraw = true;
                isNormalNeedRedraw = true;
                isSmallNeedRedraw = true;
            }
        }
        return false;
    }

    /**
     * 数据加载
     */
    class LoadDataTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            if (Constants.areaBuildingInfo.isEmpty()) {
                getBuildingInfos(Constants.areaBuildingInfo);
            }
            return !Constants.areaBuildingInfo.isEmpty();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog stays up until onPostExecute or onCancelled dismisses it.
            showProgressDialog(null, getString(R.string.setting_delete_wait), null);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            dismissDialog();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                addBuildingInfosForSmallOverlay();
            }
            dismissDialog();
        }
    }

    /**
     * Handles each fix: stores the position, updates the location dot, centres the camera on the
     * first fix, then runs the auto-play check unless a route is shown.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            lat = location.getLatitude();
            lng = location.getLongitude();
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(lat)
                    .longitude(lng).build();
            mBaiduMap.setMyLocationData(locData);
            mCurrentLatLng = new LatLng(lat, lng);
            if (isFirstLoc) {
                isFirstLoc = false;
                // With target coordinates, the camera moves to them at zoom 20 after 500 ms;
                // otherwise it pans to the fix.
                if (lonFromGuide != 0 && latFromGuide != 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                                    new MapStatus.Builder().zoom(20).build()));
                            LatLng ll = new LatLng(latFromGuide, lonFromGuide);
                            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                            mBaiduMap.animateMapStatus(u);
                        }
                    }, 500);
                } else {
                    LatLng ll = new LatLng(lat, lng);
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                    mBaiduMap.animateMapStatus(u);
                }
            }
            if (!isOverlayShowing){
                if (autoState && (lonFromGuide == 0 || latFromGuide == 0)) { //自动播放
                    // Finds the nearest trigger point and keeps its radius. Example: point A at 80
                    // m with radius 50 and B at 30 m with radius 40 gives B; 30 is within 40, so B
                    // can play. If none is closer than 100000, the radius stays 0 and nothing
                    // plays.
                    double minDistance = 100000;
                    double radius = 0;
                    String playNum = "1";
                    for (AutoPlayInfo info : autoPlayList) {
                        double buildingDistance = DistanceUtil.getDistance(new LatLng(lat, lng),
                                new LatLng(info.getLatitude(), info.getLongitude()));
                        if (minDistance > buildingDistance) {
                            minDistance = buildingDistance;
                            radius = info.getDistance();
                            //标记位置
                            playNum = info.getNum();
                        }
                    }
                    // isReplay runs only inside the radius, so lastNum changes only on real hits;
                    // DOWNLOAD_FLAG blocks a second download while one is running.
                    if (minDistance <= radius && isReplay(playNum) && !Constants.DOWNLOAD_FLAG) { //首次进入该地点，开始下载解压更新
                        Cursor cursor = ResourceDb.get_instance().PlayByNum(language + "_BUILD", playNum);
                        if (cursor != null) {
                            cursor.moveToNext();
                            playInfo = Utils.setPlayInfo(cursor);
                            if (!Utils.isFileExist(cursor.getString(5), cursor.getString(0), cursor.getString(6))) {
                                String num = cursor.getString(0);
                                // Set before the download starts and cleared by mHandler when
                                // message 0 arrives.
                                Constants.DOWNLOAD_FLAG = true;
                                download("http://203.0.113.37:10081/TJFMJZ_RES/" + language + "/" + num + ".zip", Constants.BASEPATH + "/temp/" + num + ".zip", Constants.BASEPATH + "/" + language + "/" + num + "/", mHandler,false);
                            } else {
                                mHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Closes the soft keyboard for the window that holds view; HIDE_NOT_ALWAYS leaves it open if
     * the user opened it explicitly.
     */
    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
