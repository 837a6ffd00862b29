/*
 * Typed getters and setters over one named SharedPreferences file, with one key per setting. The
 * constructor opens the file in private mode (0) and keeps a single editor that every setter
 * reuses. Each setter commits synchronously after its put, so the matching getter sees the new
 * value at once.
 */
package com.calvonex.fengmao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtil {

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SharePreferenceUtil(Context context, String file) {
        this.sp = context.getSharedPreferences(file, 0);
        this.editor = this.sp.edit();
    }

    public void setCurrentLanguage(String language) {
        this.editor.putString("CURRENTLANGUAGE", language);
        this.editor.commit();
    }

    public String getCurrentLanguage() {
        // Defaults to CHINESE when no language has been saved, for example on first launch.
        return this.sp.getString("CURRENTLANGUAGE", "CHINESE");
    }

    public void setAutoPlayFlag(boolean flag) {
        this.editor.putBoolean("AUTOPLAYFLAG", flag);
        this.editor.commit();
    }

    public Boolean getAutoPlayFlag() {
        // Defaults to true, so auto-play stays on until the user turns it off. The primitive
        // result is boxed into Boolean and is never null.
        return this.sp.getBoolean("AUTOPLAYFLAG", true);
    }

    public void setAutoMode(int num) {
        this.editor.putInt("AUTOMODE", num);
        this.editor.commit();
    }

    public int getAutoMode() {
        // Returns 0 when no mode has been stored.
        return this.sp.getInt("AUTOMODE", 0);
    }

    public void setFirstStart(boolean flag) {
        this.editor.putBoolean("FirstStart", flag);
        this.editor.commit();
    }

    public Boolean getFirstStart() {
        // Defaults to true, so a fresh install reads as a first start until setFirstStart(false)
        // has been stored.
        return this.sp.getBoolean("FirstStart", true);
    }

}
