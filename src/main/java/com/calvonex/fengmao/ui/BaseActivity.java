/*
 * Base for the app's screens. onCreate opens the shared preferences wrapper that subclasses read
 * through sp. The class adds helpers to start activities, show short toasts and drive one reusable
 * progress dialog. download fetches a zip over HTTP on a worker thread, unpacks it and removes the
 * archive, then reports success or failure on the UI thread. Subclasses must call super.onCreate
 * before they read sp.
 */
package com.calvonex.fengmao.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.calvonex.fengmao.R;
import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.common.MyApplication;
import com.calvonex.fengmao.utils.SharePreferenceUtil;
import com.calvonex.fengmao.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 所有界面的父类
 */
public class BaseActivity extends Activity {

    /**
     * It is set in onCreate, so it is null until super.onCreate has run.
     */
    protected SharePreferenceUtil sp;
    /**
     * Created on first use and reused for every later show, so each call overwrites the title,
     * message and cancel listener.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = new SharePreferenceUtil(this, MyApplication.SHARE_NAME);
    }

    protected void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * With a null bundle the activity starts with no extras.
     */
    protected void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void showShortToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showProgressDialog(String title, String message, DialogInterface.OnCancelListener cancelListener) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // Passing null removes any cancel listener left from an earlier call.
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
    }

    protected void dismissDialog() {
        // Does nothing when no dialog exists yet or when it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 下载 zip 并解压到 unzipDir，完成后 handler 收到 0
     *
     * @param cancelable 下载时进度框能否被取消
     */
    protected void download(final String url, final String zipPath, final String unzipDir, final Handler handler, boolean cancelable) {
        // The dialog is shown before the thread starts, so it stays up for the whole download. It
        // can be cancelled only when the caller passes true.
        showProgressDialog(null, getString(R.string.setting_delete_wait), null);
        progressDialog.setCancelable(cancelable);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File zip = new File(zipPath);
                    // Failures to connect, HTTP errors that make getInputStream throw, and write
                    // or unzip errors all land in the IOException branch.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // The whole body is written to zipPath before the archive is opened.
                    try (InputStream in = conn.getInputStream()) {
                        Utils.copy(in, zip);
                    }
                    try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                        ZipEntry entry;
                        while ((entry = in.getNextEntry()) != null) {
                            // Each entry is resolved against unzipDir by its stored name. Flat
                            // names such as 1002.MP3 therefore land directly in that folder.
                            File file = new File(unzipDir, entry.getName());
                            if (entry.isDirectory()) {
                                file.mkdirs();
                            } else {
                                // Utils.copy stops at the end of the current entry and leaves the
                                // zip stream open, so the loop can move to the next entry. It also
                                // creates parent folders for nested names.
                                Utils.copy(in, file);
                            }
                        }
                    }
                    // The archive is deleted only after every entry has been unpacked.
                    zip.delete();
                    // This runs on the worker thread, so the dialog and handler calls are posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            handler.sendEmptyMessage(0);
                        }
                    });
                } catch (IOException e) {
                    // On failure the shared DOWNLOAD_FLAG is set to false and the handler is not
                    // called. The success path leaves the flag unchanged.
                    Constants.DOWNLOAD_FLAG = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            showShortToast(R.string.download_failed);
                        }
                    });
                }
            }
        }).start();
    }
}
