/*
 * Prepares process-wide state at startup. It loads a shared typeface from assets and, on first
 * launch, seeds the database file from the bundled asset. It then opens that file through the
 * ResourceDb singleton, so screens can query it without opening it themselves.
 */
package com.calvonex.fengmao.common;

import android.app.Application;
import android.graphics.Typeface;

import com.calvonex.fengmao.db.ResourceDb;
import com.calvonex.fengmao.utils.SharePreferenceUtil;
import com.calvonex.fengmao.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class MyApplication extends Application {

    public static final String SHARE_NAME = "CALVONEX";
    public static Typeface TEXT_TYPE = null;

    @Override
    public void onCreate() {
        // A missing or unreadable font leaves TEXT_TYPE null, so code that reads it must allow
        // null.
        try {
            TEXT_TYPE = Typeface.createFromAsset(getAssets(), "font/fz.TTF");
        } catch (Exception e) {
            TEXT_TYPE = null;
        }
        super.onCreate();
        SharePreferenceUtil sp = new SharePreferenceUtil(this, SHARE_NAME);
        // The asset is copied only when no file exists at the path, so an existing database is
        // kept. The first-start flag is cleared even when the copy throws.
        if (sp.getFirstStart()) {//首次启动，放入空的数据库
            File db = new File(Constants.DATABASE_PATH);
            if (!db.exists()) {
                try (InputStream in = getAssets().open("Filemanage.s3db")) {
                    Utils.copy(in, db);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            sp.setFirstStart(false);
        }
        ResourceDb.get_instance().OpenDB(Constants.DATABASE_PATH);
    }
}
