/*
 * Backs the personal tab. init reads the installed version and shows the cache size. loadData asks
 * the server for the latest version and keeps it in newVersion when it is higher, and the two
 * update actions act on that stored value. Call init before loadData, because the comparison uses
 * the versionCode that init fills in. The cache size is read from disk each time it is shown, and
 * clearCache empties the cache folder before showing the size again.
 */
package com.ralmeza.shoppingguide.ui.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.ralmeza.shoppingguide.model.response.ResponseAppUpdate;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.ui.index.personal.IndexPersonalView;
import com.ralmeza.shoppingguide.util.common.LogUtil;
import com.ralmeza.shoppingguide.util.intent.IntentUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the personal tab: version, cache, share, update check and the info and order pages.
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    private IndexPersonalView view;
    /**
     * Installed version code, set by init; it stays 0 before that, so any positive server code
     * would count as newer.
     */
    private int versionCode;
    /** The server's version when it is above the app's, else null. */
    private ResponseAppUpdate.Data newVersion;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // If the package lookup fails, versionCode and the version labels keep their old values;
        // the cache size is still shown.
        Activity activity = view.getHostActivity();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
            view.getTvPersonalVersionNameOld().setText("v" + info.versionName);
            view.getTvPersonalVersionNamePro().setText("v" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError("IndexPersonalPresenterImpl-->" + e);
        }
        showCacheSize();
    }

    @Override
    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encode("app/update"));
        // The request runs on the io scheduler and its result comes back on the main thread, where
        // the text views may be set.
        ApiClient.create("https://mapi.shop.example/")
                .getAppUpdate(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseAppUpdate>() {
                    @Override
                    public void call(ResponseAppUpdate response) {
                        // The views are null once the fragment's view is gone.
                        if (view.getTvPersonalVersionNameRemindOld() == null) {
                            return;
                        }
                        ResponseAppUpdate.Data data = response.getData();
                        // Only a strictly higher server code counts: installed 12 against server
                        // 13 stores data, while 12 against 12 sets newVersion to null, so a later
                        // check can also withdraw an earlier offer.
                        newVersion = data.getVersion_code() > versionCode ? data : null;
                        String remind = newVersion != null ? "NEW" : "";
                        // The Old and Pro labels get the same texts, so the two layouts always
                        // agree.
                        String notification = newVersion != null ? "可更新至 v" + data.getVersion_name() : "已是最新版本";
                        view.getTvPersonalVersionNameRemindOld().setText(remind);
                        view.getTvPersonalVersionNameRemindPro().setText(remind);
                        view.getTvPersonalVersionNameNotificationOld().setText(notification);
                        view.getTvPersonalVersionNameNotificationPro().setText(notification);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed check is only logged; newVersion keeps whatever the last
                        // successful check stored.
                        LogUtil.logError("IndexPersonalPresenterImpl-update-->" + throwable);
                    }
                });
    }

    @Override
    public void clearCache() {
        clear(view.getHostActivity().getCacheDir());
        // The size is read again from disk, so the label shows whatever clear could not remove.
        showCacheSize();
    }

    @Override
    public void share() {
        Activity activity = view.getHostActivity();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app's label followed by a fixed promotional line.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                + "：每日精选优惠好货，领券购物更省钱！");
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }

    @Override
    public void updateOldVersion() {
        // Until a loadData response has set newVersion, this only shows the up-to-date toast.
        if (newVersion == null) {
            Toast.makeText(view.getHostActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        // The download URL goes to IntentUtil.openUrl, which opens it with an ACTION_VIEW intent.
        IntentUtil.openUrl(view.getHostActivity(), newVersion.getUrl());
    }

    @Override
    public void updateProVersion() {
        Activity activity = view.getHostActivity();
        if (newVersion == null) {
            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app's own external files folder needs no storage permission from API 19 on.
        String name = "v" + newVersion.getVersion_name();
        // The file name and the notification title both carry the new version name; for example,
        // version_name 2.1 gives "update-v2.1.apk".
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(newVersion.getUrl()))
                .setTitle(activity.getApplicationInfo().loadLabel(activity.getPackageManager()) + " " + name)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update-" + name + ".apk");
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The status row is shown once the request is enqueued; nothing here hides it again or
        // tracks the download's progress.
        view.getLinearDownloadStatusPro().setVisibility(View.VISIBLE);
        view.getTvPersonalAppUpdateDownloadStatus().setText("正在下载 " + name + "，进度见通知栏");
    }

    @Override
    public void openPersonalPage(int code) {
        IntentUtil.startPersonalPage(view.getHostActivity(), code);
    }

    @Override
    public void openOrderPage(int code) {
        IntentUtil.startOrderPage(view.getHostActivity(), code);
    }

    private void showCacheSize() {
        Activity activity = view.getHostActivity();
        // Formatter turns the byte count into a readable size for the activity's locale.
        view.getTvPersonalCacheSize().setText(Formatter.formatFileSize(activity, size(activity.getCacheDir())));
    }

    /**
     * Recursive byte count: a plain file (listFiles gives null) counts its own length, and a
     * folder counts the sum of its children, so an empty folder counts 0.
     */
    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    /** Deletes everything inside the folder and keeps the folder. */
    private static void clear(File folder) {
        // Children are emptied before they are deleted, since File.delete does not remove a folder
        // that still has entries; only children are deleted, so the top folder stays.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                clear(child);
                child.delete();
            }
        }
    }
}
