/*
 * Static helpers for the app. They build PlayInfo from a list row or a database cursor, check for
 * files under Constants.BASEPATH, switch the app locale, delete folder trees, read the active
 * network type and copy a stream into a file. setPlayInfo(Cursor) and the three-argument
 * isFileExist share one path rule: BASEPATH + folder + "/" + number + "." + extension.
 */
package com.calvonex.fengmao.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calvonex.fengmao.bean.PlayInfo;
import com.calvonex.fengmao.common.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

public class Utils {

    /**
     * AutoList 的一行：Num、Title、Path
     */
    public static PlayInfo setPlayInfo(Map<String, Object> data) {
        // The "Path" value is appended to BASEPATH unchanged, so it must already include the
        // folder, number and extension. A missing Num or Title key throws on toString.
        PlayInfo info = new PlayInfo();
        info.setNum(data.get("Num").toString());
        info.setInfo(data.get("Title").toString());
        info.setPath(Constants.BASEPATH + data.get("Path"));
        return info;
    }

    /**
     * _BUILD 表的一行
     */
    public static PlayInfo setPlayInfo(Cursor cursor) {
        PlayInfo info = new PlayInfo();
        info.setNum(cursor.getString(0));
        info.setInfo(cursor.getString(1));
        // Columns read: 0 number, 1 title, 5 folder, 6 extension. For the row 1001 with folder
        // CHINESE/1001 and extension MP3, the path is BASEPATH + "CHINESE/1001/1001.MP3".
        info.setPath(Constants.BASEPATH + cursor.getString(5) + "/" + cursor.getString(0) + "." + cursor.getString(6));
        return info;
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    public static boolean isFileExist(String dir, String num, String type) {
        // Builds the same path as setPlayInfo(Cursor), so it checks the file that row would play.
        return isFileExist(Constants.BASEPATH + dir + "/" + num + "." + type);
    }

    /**
     * 设置应用的语言
     */
    public static void configLanguage(Context context, String language) {
        // Any value other than ENGLISH, JAPANESE or FRENCH, null included, selects Simplified
        // Chinese.
        Locale locale = Locale.SIMPLIFIED_CHINESE;
        if ("ENGLISH".equals(language)) {
            locale = Locale.ENGLISH;
        } else if ("JAPANESE".equals(language)) {
            locale = Locale.JAPANESE;
        } else if ("FRENCH".equals(language)) {
            locale = Locale.FRENCH;
        }
        // Updates the application context's resources, so later resource lookups through it use
        // the new locale.
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void deleteDir(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file or a missing path, which ends the recursion
        // while delete is still attempted. Children go first because File.delete fails on a
        // non-empty folder.
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteDir(child.getPath());
            }
        }
        file.delete();
    }

    /**
     * 当前网络类型，无网络为 -1
     */
    public static int getConnectedType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Returns a ConnectivityManager TYPE_ constant such as TYPE_WIFI when a network is active
        // and available.
        if (info != null && info.isAvailable()) {
            return info.getType();
        }
        return -1;
    }

    /**
     * 把流写入文件（自动创建目录），只关闭文件
     */
    public static void copy(InputStream in, File file) throws IOException {
        // Missing parent folders are created first.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Stops when read returns -1. The input is not closed here, so a ZipInputStream caller
            // can move on to its next entry afterwards.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
    }
}
