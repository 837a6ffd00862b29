/*
 * Lists the buildings of one district for the current language and opens the player for the one
 * tapped. The district number and screen title come from intent extras. The list is rebuilt from
 * ResourceDb on every resume into a data list that the adapter shares. Tapping an item plays its
 * file if it is on disk. Otherwise it starts a download, and mHandler's message 0 then opens
 * AudioPlayer with the PlayInfo stored in info.
 */
package com.calvonex.fengmao.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calvonex.fengmao.R;
import com.calvonex.fengmao.adapter.ResourceAdapter;
import com.calvonex.fengmao.bean.PlayInfo;
import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.db.ResourceDb;
import com.calvonex.fengmao.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.auto_list)
public class AutoList extends BaseActivity {

    @ViewInject(R.id.top_back_btn)
    private ImageButton top_back_btn;
    @ViewInject(R.id.list)
    private ListView list;
    @ViewInject(R.id.top_title)
    private TextView title;

    /**
     * The same list object is given to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
    private ResourceAdapter adapter;
    private Cursor cursor;
    private String type;
    private String language;
    private PlayInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setStatusBarColor();
        initView();
        // mHandler is also passed to the adapter, so its messages can use the same what-0 path
        // that opens the player.
        adapter = new ResourceAdapter(this, data, mHandler);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                play(data.get(position));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so files downloaded meanwhile show up, followed by a notify so
        // the list redraws.
        resourceList();
        adapter.notifyDataSetChanged();
    }

    private void setStatusBarColor() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);
    }

    private void initView() {
        this.language = sp.getCurrentLanguage();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        this.type = bundle.getString("type");
        title.setText(bundle.getString("title"));
    }

    private void resourceList() {
        if (data != null) {
            data.clear();
        }
        // type is matched against the district column. The table is the language name plus
        // "_BUILD".
        cursor = ResourceDb.get_instance().resourceList(language + "_BUILD", type);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, Object> item = new HashMap<String, Object>();
                // Columns by index: 0 is the number, 1 the title, 2 the subtitle, 3 and 4 the
                // coordinates, 5 the folder, and 6 the file extension. With folder "a/7", number
                // "7" and extension "MP3", the path is "a/7/7.MP3" and the icon is BASEPATH +
                // "a/7/7_icon.png".
                item.put("Image", Constants.BASEPATH + cursor.getString(5) + "/" + cursor.getString(0) + "_icon.png");
                item.put("Title", cursor.getString(1));
                item.put("SubTitle", cursor.getString(2));
                item.put("Num", cursor.getString(0));
                item.put("Path", cursor.getString(5) + "/" + cursor.getString(0) + "." + cursor.getString(6));
                item.put("Lon", cursor.getString(3));
                item.put("Lat", cursor.getString(4));
                data.add(item);
            }
        } else {
            // An empty or failed query closes the screen, since there is nothing to list.
            finish();
        }
    }

    private void play(Map<String, Object> data) {
        // Stored in a field because mHandler reads it later, possibly after a download finishes.
        info = Utils.setPlayInfo(data);
        // A missing file starts a download of the number's zip from the resource server into a
        // temp folder, with BASEPATH/<language>/<num>/ as the target folder. mHandler is passed to
        // the download.
        if (!Utils.isFileExist(Constants.BASEPATH + data.get("Path"))) {
            String num = data.get("Num").toString();
            download(Constants.ADDRESS + language + "/" + num + ".zip", Constants.BASEPATH + "/temp/" + num + ".zip", Constants.BASEPATH + "/" + language + "/" + num + "/", mHandler, false);
        } else {
            // The file is already on disk, so the player opens at once through the same message
            // path as the download case.
            mHandler.sendEmptyMessage(0);
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 opens the player with the PlayInfo last set by play.
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("PlayInfo", info);
                    openActivity(AudioPlayer.class, bundle);
                    break;
            }
        }
    };


    @OnClick(R.id.top_back_btn)
    public void back(View v) {
        finish();
    }


}
