/*
 * Plays one local audio file and shows its matching HTML page, the track title and a seek bar. The
 * track arrives as a PlayInfo extra. A PLAY_INTENT broadcast can swap it in place, replacing the
 * MediaPlayer. onPrepared starts playback and a Handler tick that moves the seek bar and elapsed
 * time once a second. A broadcast receiver pauses and resumes playback around incoming calls. The
 * location and share buttons look up the track's coordinates in ResourceDb or open a share sheet.
 */
package com.calvonex.fengmao.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.calvonex.fengmao.R;
import com.calvonex.fengmao.bean.PlayInfo;
import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.db.ResourceDb;
import com.calvonex.fengmao.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.IOException;

/**
 * 解析后的文件播放详情页面
 */
@ContentView(R.layout.audioplayer)
public class AudioPlayer extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    @ViewInject(R.id.top_back_btn)
    private ImageButton back;
    @ViewInject(R.id.content)
    private WebView content;
    @ViewInject(R.id.play_share)
    private ImageButton play_share;
    @ViewInject(R.id.progress_bar)
    private SeekBar seekbar;
    @ViewInject(R.id.top_title)
    private TextView title;
    @ViewInject(R.id.total_duration)
    private TextView total;
    @ViewInject(R.id.has_played)
    private TextView played;
    @ViewInject(R.id.button_play)
    private ImageButton playBtn;
    @ViewInject(R.id.play_location)
    private ImageButton play_location;

    private String path;
    private String playNum;

    /**
     * isPaused tracks the play button state; pausedByCall marks a pause made by a ringing call, so
     * only that pause is undone when the call ends.
     */
    private boolean isPaused;
    private boolean pausedByCall;
    private IntentFilter filter;
    private String titleInfo;
    private String language;
    private boolean shareFlag;
    private MediaPlayer audioPlayer = null;
    /**
     * Points at the most recently created player screen; it is set in onCreate.
     */
    public static AudioPlayer instance;
    private final int PROGRESS_CHANGED = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ShareSDK.initSDK(this);
        setStatusBarColor();
        instance = this;
        this.language = sp.getCurrentLanguage();
        // Marks a player screen as open for other code that reads the shared flag; onDestroy
        // clears it.
        Constants.PLAYER_FLAG = true;
        getPlayInfo();
        initView();
        init_Intent();
    }

    private void setStatusBarColor() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);
    }

    private void getPlayInfo() {
        // Requires a PlayInfo extra; without one this throws before the view is set up.
        PlayInfo msg = (PlayInfo) this.getIntent().getExtras().get("PlayInfo");
        this.path = msg.getPath();
        this.titleInfo = msg.getInfo();
        this.playNum = msg.getNum();
        if (playNum.equals(Constants.OverViewNum)) {
            play_location.setVisibility(View.GONE);
            play_share.setVisibility(View.GONE);
        }

    }

    private void initView() {
        title.setText(titleInfo);
        title.setSelected(true);
        // The map player path hides the location button, since opening the map from it is not
        // offered.
        if (Constants.IsMapPlayer) {
            play_location.setVisibility(View.GONE);
        }

        WebSettings webSettings = content.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        content.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // The page sits beside the audio with "MP3" swapped for "html" in every place it appears;
        // for example, ".../7/7.MP3" becomes ".../7/7.html".
        content.loadUrl("file:///" + path.replace("MP3", "html"));

        audioPlayer = new MediaPlayer();
        audioPlayer.reset();
        try {
            audioPlayer.setDataSource(path);
            // prepare is synchronous. Its exceptions are only printed, so a bad path leaves the
            // player unprepared while setup continues.
            audioPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        audioPlayer.setOnPreparedListener(this);
        audioPlayer.setOnCompletionListener(this);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar works in milliseconds (its max is the duration), so its progress
                // can go straight to seekTo. The tick is then restarted.
                int seekBarValue = AudioPlayer.this.seekbar.getProgress();
                audioPlayer.seekTo(seekBarValue);
                myHandler.sendEmptyMessage(PROGRESS_CHANGED);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the ticks while dragging, so the handler does not pull the thumb away from
                // the finger.
                myHandler.removeMessages(PROGRESS_CHANGED);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires when the handler itself calls setProgress, which is why the
                // handler queues its next tick only after calling it.
                myHandler.removeMessages(PROGRESS_CHANGED);
            }
        });
    }

    private void init_Intent() {
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        filter.addAction(Constants.PLAY_INTENT);
        registerReceiver(receiver, filter);
    }

    /**
     * Handles three actions: phone state changes pause or resume playback, and PLAY_INTENT
     * replaces the current track. PLAY_INTENT is checked separately from the call branches.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            } else if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // IDLE resumes only a pause that a call caused, and always clears pausedByCall.
                // RINGING pauses only if audio is playing, so a user's own pause is left alone
                // after the call.
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (isPaused && pausedByCall) {
                            audioPlayer.start();
                            playBtn.setBackgroundResource(R.drawable.pause);
                            isPaused = false;
                        }
                        pausedByCall = false;
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (!isPaused) {
                            audioPlayer.pause();
                            playBtn.setBackgroundResource(R.drawable.play);
                            isPaused = true;
                            pausedByCall = true;
                        }
                        break;
                    default:
                        break;
                }
            }
            if (intent.getAction().equals(Constants.PLAY_INTENT)) {
                PlayInfo msg = (PlayInfo) intent.getExtras().getSerializable("PlayInfo");
                path = msg.getPath();
                playNum = msg.getNum();
                title.setText(msg.getInfo());
                content.loadUrl("file:///" + path.replace("MP3", "html"));

                // The old player is released before a new one is built, so only one MediaPlayer
                // holds the audio at a time.
                if (audioPlayer != null) {
                    audioPlayer.release();
                    audioPlayer = null;
                }
                audioPlayer = new MediaPlayer();
                audioPlayer.reset();
                try {
                    audioPlayer.setDataSource(path);
                    audioPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                audioPlayer.setOnPreparedListener(AudioPlayer.this);
                audioPlayer.setOnCompletionListener(AudioPlayer.this);
            }

        }
    };

    /**
     * Each PROGRESS_CHANGED message updates the elapsed time and seek bar, then queues the next
     * one 1000 ms later, giving a once-a-second loop until the messages are removed.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    int current = audioPlayer.getCurrentPosition();
                    // The time is shown as minutes and seconds: 754321 ms gives 754 s, so m=12 and
                    // s=34, shown as "12:34". m %= 60 drops whole hours, so 3725 s shows as
                    // "02:05".
                    current = current / 1000;
                    int m = current / 60;
                    int s = current % 60;
                    m %= 60;
                    String duringString = String.format("%02d:%02d", m, s);
                    played.setText(duringString);
                    // Progress snaps down to the whole second in milliseconds; 754321 becomes
                    // 754000.
                    seekbar.setProgress(current * 1000);
                    // Queued after setProgress, because setProgress fires onProgressChanged, which
                    // removes any pending tick.
                    sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
                    break;
            }
        }
    };

    /**
     * Leaves the screen once the track ends.
     */
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    /**
     * The seek bar max is the duration in ms, for example 185000 for a track shown as "03:05" in
     * the total field. After this, playback starts and the tick loop begins.
     */
    public void onPrepared(MediaPlayer mp) {
        int duration = mp.getDuration();
        seekbar.setMax(duration);

        duration = duration / 1000;
        int m = duration / 60;
        int s = duration % 60;
        m %= 60;
        String duringString = String.format("%02d:%02d", m, s);
        total.setText(duringString);
        played.setText("00:00");

        seekbar.setProgress(mp.getCurrentPosition());

        audioPlayer.start();
        playBtn.setBackgroundResource(R.drawable.pause);
        isPaused = false;

        myHandler.sendEmptyMessage(PROGRESS_CHANGED);
    }

    @OnClick(R.id.button_play)
    public void play(View v) {
        // isPaused starts false, so the first press pauses. Each press flips the player and the
        // button icon together.
        if (isPaused) {
            audioPlayer.start();
            playBtn.setBackgroundResource(R.drawable.pause);
        } else {
            audioPlayer.pause();
            playBtn.setBackgroundResource(R.drawable.play);
        }
        isPaused = !isPaused;
    }

    @OnClick(R.id.top_back_btn)
    public void back(View v) {
        finish();
    }

    @OnClick(R.id.play_location)
    public void play_location(View v) {
        // Clearing shareFlag means onPause and onResume leave playback alone while the map is
        // open.
        this.shareFlag = false;
        Cursor cursor = ResourceDb.get_instance()
                .getBuildingLatLngByNum(this.language + "_BUILD", this.playNum);
        if (cursor != null) {
            // The cursor is the one ResourceDb shares, and it is read right away, before any other
            // query closes it.
            cursor.moveToNext();
            Bundle para = new Bundle();
            para.putString("Lon", cursor.getString(0));
            para.putString("Lat", cursor.getString(1));
            openActivity(Map.class, para);
        }
    }

    @OnClick(R.id.play_share)
    public void play_share(View v) {
        // shareFlag makes onPause pause and onResume restart playback around the share sheet. It
        // stays set until the location button clears it.
        this.shareFlag = true;
        String shareTitle = this.title.getText().toString();
        // The share image is the file next to the audio, with "MP3" replaced by "png".
        String sharePath = path.replace("MP3", "png");
        // A connection type of -1 is treated as offline and shows a toast instead of the share
        // sheet.
        if (Utils.getConnectedType(this) == -1) {
            this.showShortToast(R.string.network_error);
        } else {
            OnekeyShare oks = new OnekeyShare();
            oks.disableSSOWhenAuthorize();
            oks.setTitle(shareTitle);
            oks.setTitleUrl("http://www.baidu.com");
            oks.setText(shareTitle);
            oks.setImagePath(sharePath);
            oks.setUrl("http://www.baidu.com");
            oks.setSite(shareTitle);
            oks.show(this);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shareFlag) {
            audioPlayer.start();
            playBtn.setBackgroundResource(R.drawable.pause);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (shareFlag) {
            audioPlayer.pause();
            playBtn.setBackgroundResource(R.drawable.play);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.PLAYER_FLAG = false;
        // Ticks are removed before the player is released, so the handler does not call
        // getCurrentPosition on a released player.
        myHandler.removeMessages(PROGRESS_CHANGED);
        unregisterReceiver(receiver);
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
        }
    }


}
