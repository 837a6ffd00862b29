/*
 * Settings screen that lets the user toggle auto-play, pick the interface language, download or
 * delete a language resource package and view version info. Annotation injection binds the views
 * in onCreate, and the same library wires each click to the public methods below. Persistent
 * choices go through the inherited sp preferences helper. Downloads report back through mHandler,
 * and deletions are delayed on the same handler so a progress dialog can show first. Picking a
 * language restarts this activity so that it reloads under the new locale.
 */
package com.calvonex.fengmao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.calvonex.fengmao.R;
import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.utils.Utils;
import com.calvonex.fengmao.view.SwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;

/**
 * 设置-主界面
 */
@ContentView(R.layout.settings)
public class Settings extends BaseActivity {

    /**
     * Read from preferences in initView, so it falls back to CHINESE when nothing has been saved.
     */
    private String language; //当前语种

    @ViewInject(R.id.top_title)
    private TextView title;

    @ViewInject(R.id.top_back_btn)
    private ImageButton top_back_btn;

    @ViewInject(R.id.switch_btn)
    private SwitchButton switchButton;

    @ViewInject(R.id.language)
    private LinearLayout languageLayout;

    @ViewInject(R.id.about)
    private LinearLayout about;

    @ViewInject(R.id.delete)
    private LinearLayout delete;

    @ViewInject(R.id.download)
    private LinearLayout download;

    /**
     * The no-argument Handler binds to the thread that builds the activity, the main thread, so
     * showing toasts here is allowed. A message with what 0 shows the download-finished toast; any
     * other value is ignored.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showShortToast(R.string.download_finished);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any annotated field is touched. It fills title, switchButton and the
        // other @ViewInject fields that initView and initswitchButton dereference right after.
        ViewUtils.inject(this);
        setStatusBarColor();
        initView();
        // The listener is registered after initswitchButton, so syncing the switch with the stored
        // flag cannot trigger a preference write or a toast.
        initswitchButton();

        //自动播放 开关
        switchButton.setOnChangeListener(new SwitchButton.OnChangeListener() {
            // state true means on. The flag is written at once through the preferences helper,
            // which commits on every call, and a matching toast confirms it.
            public void onChange(SwitchButton sb, boolean state) {
                if (state) {
                    sp.setAutoPlayFlag(true);
                    showShortToast(R.string.setting_auto_open);
                } else {
                    sp.setAutoPlayFlag(false);
                    showShortToast(R.string.setting_auto_close);
                }
            }
        });
    }

    /**
     * Only the off case acts. If the stored flag is false the switch is closed; when nothing is
     * stored the flag reads true and the switch keeps its inflated state.
     */
    private void initswitchButton() {
        boolean isAuto = sp.getAutoPlayFlag();
        if (!isAuto) {
            switchButton.Close();
        }
    }

    /**
     * Enables status bar tinting with a transparent colour resource so the screen's own background
     * shows under the status bar.
     */
    private void setStatusBarColor() {
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.transparent);
    }

    private void initView() {
        language = sp.getCurrentLanguage();
        title.setText(R.string.setting);
    }

    @OnClick(R.id.top_back_btn)
    public void back(View view) {
        finish();
    }

    //选择语言
    @OnClick(R.id.language)
    public void language(View view) {
        // Mode 0 opens the shared picker in language mode. The download and delete rows use their
        // own handlers below rather than modes 1 and 2.
        showSelectDialog(0);
    }

    //下载资源
    @OnClick(R.id.download)
    public void download(View view) {
        // Always fetches the Chinese package. The zip is saved as BASEPATH/temp/CHINESE.zip and
        // the target folder is BASEPATH/CHINESE/. mHandler receives the completion message, and
        // the trailing false is passed through unchanged.
        download("http://203.0.113.10:10081/TJFMJZ_RES/CHINESE/CHINESE.zip", Constants.BASEPATH + "temp/CHINESE.zip", Constants.BASEPATH + "CHINESE/", mHandler, false);
    }

    //删除资源
    @OnClick(R.id.delete)
    public void delete(View view) {
        // Confirmation dialog that tapping outside cannot dismiss. Only the confirm button deletes
        // anything, and it always targets the Chinese folder.
        final NiftyDialogBuilder builder = new NiftyDialogBuilder(this, R.style.dialog_untran);
        Effectstype effect = Effectstype.Slidetop;
        builder.isCancelableOnTouchOutside(false);
        builder.withTitle(getString(R.string.tips))
                .withMessage(getString(R.string.delete_all))
                .withIcon(getResources().getDrawable(R.drawable.app_icon))
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text(getString(R.string.confirm))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // deleteRes checks that the folder exists and defers the actual removal by
                        // two seconds, so this dialog closes before any files are gone.
                        deleteRes("CHINESE");

                        builder.dismiss();
                    }
                })
                .withButton2Text(getString(R.string.cancel))
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
        builder.show();
    }

    //关于
    @OnClick(R.id.about)
    public void about(View view) {
        // Read-only dialog showing the app name and version string, closed only by its single
        // confirm button.
        final NiftyDialogBuilder builder = new NiftyDialogBuilder(this, R.style.dialog_untran);
        Effectstype effect = Effectstype.Slidetop;
        builder.isCancelableOnTouchOutside(false);
        builder.withTitle(getString(R.string.app_name1))
                .withMessage(getString(R.string.setting_version))
                .withIcon(getResources().getDrawable(R.drawable.app_icon))
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text(getString(R.string.confirm))
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                });
        builder.show();

    }

    /**
     * type selects the mode: 0 sets the language, 1 downloads and 2 deletes that language's
     * package. Each of the four buttons applies the mode to its own language code; for example,
     * type 2 on english calls deleteRes("ENGLISH"). For a type outside 0 to 2 no title is set and
     * the clicks do nothing, so the dialog stays open.
     */
    private void showSelectDialog(final int type) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.setting_select, null);
        final ImageButton chinese = layout.findViewById(R.id.chinese);
        final ImageButton english = layout.findViewById(R.id.english);
        final ImageButton japanese = layout.findViewById(R.id.japanese);
        final ImageButton french = layout.findViewById(R.id.french);

        final NiftyDialogBuilder builder = new NiftyDialogBuilder(this, R.style.dialog_untran);
        Effectstype effect = Effectstype.Slidetop;
        builder.isCancelableOnTouchOutside(false);

        if (type == 0) {
            builder.withTitle(getString(R.string.setting_lan));
        } else if (type == 1) {
            builder.withTitle(getString(R.string.setting_download));
        } else if (type == 2) {
            builder.withTitle(getString(R.string.setting_delete));
        }
        builder
                .setCustomView(layout, this)
                .withMessage("")
                .withIcon(getResources().getDrawable(R.drawable.app_icon))
                .withDuration(700)
                .withEffect(effect);
        builder.show();

        chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {//选择语言
                    Utils.configLanguage(Settings.this, "CHINESE");
                    sp.setCurrentLanguage("CHINESE");
                    // The dialog is dismissed before finish() so its window is not left attached
                    // to a finished activity.
                    builder.dismiss();

                    // Relaunching with the same intent after finish() recreates the screen, so
                    // every string reloads under the locale set by configLanguage. The choice is
                    // also stored so that it survives the next start.
                    Intent i = getIntent();
                    finish();
                    startActivity(i);
                } else if (type == 1) {//下载资源
                    builder.dismiss();
                    // Every language uses the same layout: the zip goes to
                    // BASEPATH/temp/<LANG>.zip and the contents to BASEPATH/<LANG>/. For example,
                    // ENGLISH gives temp/ENGLISH.zip and ENGLISH/.
                    download("http://203.0.113.10:10081/TJFMJZ_RES/CHINESE/CHINESE.zip", Constants.BASEPATH + "temp/CHINESE.zip", Constants.BASEPATH + "CHINESE/", mHandler, false);
                } else if (type == 2) {//删除
                    builder.dismiss();
                    deleteRes("CHINESE");
                }
            }
        });

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    Utils.configLanguage(Settings.this, "ENGLISH");
                    sp.setCurrentLanguage("ENGLISH");
                    builder.dismiss();

                    Intent i = getIntent();
                    finish();
                    startActivity(i);
                } else if (type == 1) {
                    builder.dismiss();
                    download("http://203.0.113.10:10081/TJFMJZ_RES/ENGLISH/ENGLISH.zip", Constants.BASEPATH + "temp/ENGLISH.zip", Constants.BASEPATH + "ENGLISH/", mHandler, false);
                } else if (type == 2) {
                    builder.dismiss();
                    deleteRes("ENGLISH");
                }
            }
        });

        japanese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    Utils.configLanguage(Settings.this, "JAPANESE");
                    sp.setCurrentLanguage("JAPANESE");
                    builder.dismiss();

                    Intent i = getIntent();
                    finish();
                    startActivity(i);
                } else if (type == 1) {
                    builder.dismiss();
                    download("http://203.0.113.10:10081/TJFMJZ_RES/JAPANESE/JAPANESE.zip", Constants.BASEPATH + "temp/JAPANESE.zip", Constants.BASEPATH + "JAPANESE/", mHandler, false);
                } else if (type == 2) {
                    builder.dismiss();
                    deleteRes("JAPANESE");
                }
            }
        });

        french.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    Utils.configLanguage(Settings.this, "FRENCH");
                    sp.setCurrentLanguage("FRENCH");
                    builder.dismiss();

                    Intent i = getIntent();
                    finish();
                    startActivity(i);
                } else if (type == 1) {
                    builder.dismiss();
                    download("http://203.0.113.10:10081/TJFMJZ_RES/FRENCH/FRENCH.zip", Constants.BASEPATH + "temp/FRENCH.zip", Constants.BASEPATH + "FRENCH/", mHandler, false);
                } else if (type == 2) {
                    builder.dismiss();
                    deleteRes("FRENCH");
                }
            }
        });
    }

    /**
     * languageStr names a folder directly under BASEPATH. For example, "FRENCH" resolves to
     * BASEPATH + "FRENCH", the same folder download targets as BASEPATH/FRENCH/. A missing folder
     * only shows a toast and opens no progress dialog.
     */
    private void deleteRes(final String languageStr) {
        File file = new File(Constants.BASEPATH + languageStr);
        if (!file.exists()) {
            showShortToast(R.string.setting_delete_nofile);
        } else {
            showProgressDialog(null, getString(R.string.setting_delete_wait), null);
            // The delete runs two seconds later on mHandler's thread, the main thread, after the
            // progress dialog has appeared. Once deleteDir returns, the dialog is dismissed and
            // the success toast is shown.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    Utils.deleteDir(Constants.BASEPATH + languageStr);

                    dismissDialog();
                    showShortToast(R.string.setting_delete_success);

                }
            }, 2000);
        }

    }
}
