/*
 * Singleton that asks appUpdateUrl for an update and shows a forced or normal upgrade dialog on
 * the main thread. After confirmation it downloads the package on a worker thread into a fixed
 * file, then shows an install dialog whose confirm hands the file to the system installer.
 * installDialog is the only shared state: it holds the pending install dialog so
 * onTargetAppInstalled can close it, and it is cleared on confirm or cancel.
 */
package com.pelraria.business.update.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.shadow.download.util.ApkUtils;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.pelraria.business.ApiUrls;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.network.HttpCallback;
import com.pelraria.business.network.RequestSender;
import com.pelraria.busniess.update.bean.CheckInfo;
import com.pelraria.busniess.update.bean.OtaInfo;
import com.pelraria.busniess.update.dialog.ForeceUpgradeDialog;
import com.pelraria.busniess.update.dialog.NormalUpInstallDialog;
import com.pelraria.busniess.update.dialog.NormalUpgradeDialog;
import com.pelraria.busniess.update.listener.UpdateActionListener;
import com.pelraria.lib.common.utils.JsonUtils;
import com.pelraria.lib.common.utils.MainHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：向 appUpdateUrl 检查（code 0 且有下载地址为有新版本），update_type "1" 为强制升级，
 * 否则普通升级；确认后下载安装包，下载完成弹出安装框。
 */
public class UpdateManager {

    private static final UpdateManager instance = new UpdateManager();

    private NormalUpInstallDialog installDialog;

    public static UpdateManager getInstance() {
        return instance;
    }

    /** 启动后的自动检查，没有新版本时不提示。 */
    public void check(Activity activity) {
        checkUpdate(activity, 0);
    }

    /** from 为 1 时是用户手动检查，没有新版本时提示。 */
    public void checkUpdate(final Context context, final int from) {
        RequestSender.postRequest(ApiUrls.appUpdateUrl, new HashMap<String, String>(), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                CheckInfo info = JsonUtils.fromJson(result, CheckInfo.class);
                // A reply that fails to parse or has a non-zero code counts as no update.
                final OtaInfo ota = info == null || info.getCode() != 0 ? null : info.getData();
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Showing an update needs a download URL and a live Activity; a
                        // non-Activity context or a finishing Activity goes to the same branch as
                        // no update.
                        if (ota != null && !TextUtils.isEmpty(ota.getDownloadUrl()) && context instanceof Activity
                                && !((Activity) context).isFinishing()) {
                            showUpgrade((Activity) context, ota);
                        } else if (from == 1) {
                            ToastUtils.showShort("已是最新版本");
                        }
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // Only a manual check shows a failure toast; the automatic one fails silently.
                if (from == 1) {
                    ToastUtils.showShort("检查更新失败，请稍后重试");
                }
            }
        });
    }

    /** 目标应用装好后关掉还在等待安装的提示框。 */
    public void onTargetAppInstalled() {
        MainHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread because it touches the dialog; the reference is cleared
                // even when the dialog was already closed.
                if (installDialog != null && installDialog.isShowing()) {
                    installDialog.dismiss();
                }
                installDialog = null;
            }
        });
    }

    private void showUpgrade(final Activity activity, final OtaInfo ota) {
        // Only the exact string 1 selects the forced dialog; any other value, null included, gets
        // the normal one.
        if ("1".equals(ota.getUpdate_type())) {
            ForeceUpgradeDialog.Builder builder = new ForeceUpgradeDialog.Builder(activity);
            builder.setListener(new ForeceUpgradeDialog.Builder.ForceUpgradeListener() {
                @Override
                public void onConfirm() {
                    download(activity, ota);
                }
            });
            ForeceUpgradeDialog dialog = builder.create(ota.getVersionName());
            builder.setVersion(ota.getVersionName());
            builder.setTitle(ota.getDescription());
            // 强制升级不能用返回键关掉
            dialog.setCancelable(false);
            dialog.show();
        } else {
            NormalUpgradeDialog.Builder builder = new NormalUpgradeDialog.Builder(activity);
            builder.setListener(new UpdateActionListener() {
                @Override
                public void onConfirm() {
                    download(activity, ota);
                }

                @Override
                public void onCancel() {
                }
            });
            NormalUpgradeDialog dialog = builder.create(ota.getVersionName());
            builder.setVersion(ota.getVersionName());
            builder.setDetail(ota.getDescription());
            dialog.show();
        }
    }

    private void download(final Activity activity, final OtaInfo ota) {
        ToastUtils.showShort("正在下载新版本");
        // OkHttp's execute() blocks, so the download runs on its own thread and reports back
        // through MainHandler.
        new Thread() {
            @Override
            public void run() {
                // Fixed file name in the download directory, so each download overwrites the
                // previous package.
                final File apk = new File(ApkUtils.getDownloadDir(activity), "update.apk");
                boolean ok = false;
                Response response = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    response = new OkHttpClient().newCall(new Request.Builder().url(ota.getDownloadUrl()).build()).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        in = response.body().byteStream();
                        out = new FileOutputStream(apk);
                        byte[] buffer = new byte[8192];
                        int len;
                        // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.close();
                        in.close();
                        // ok becomes true only after the whole body is written and both streams
                        // are closed; a non-success status or a missing body leaves it false.
                        ok = true;
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path, so the streams and the response are closed even after an
                    // exception partway through the copy.
                    ApkUtils.closeQuietly(out);
                    ApkUtils.closeQuietly(in);
                    ApkUtils.closeQuietly(response);
                }
                final boolean success = ok;
                MainHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            ToastUtils.showShort("下载失败，请稍后重试");
                        } else if (!activity.isFinishing()) {
                            showInstall(activity, ota, apk);
                        }
                    }
                });
            }
        }.start();
    }

    private void showInstall(final Activity activity, OtaInfo ota, final File apk) {
        NormalUpInstallDialog.Builder builder = new NormalUpInstallDialog.Builder(activity);
        builder.setListener(new UpdateActionListener() {
            @Override
            public void onConfirm() {
                // Cleared before the installer starts, so a later onTargetAppInstalled only clears
                // a null reference.
                installDialog = null;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK starts the installer in its own task, and the read grant lets it open
                // the content URI used on 7.0 and later.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    // 7.0 起 file:// 不能交给别的应用，经清单里的 FileProvider（apk/ 目录）给出
                    Uri uri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
                installDialog = null;
            }
        });
        // Stored before show so onTargetAppInstalled can close it while it waits.
        installDialog = builder.create(ota.getVersionName());
        builder.setVersion(ota.getVersionName());
        builder.setDetail(ota.getDescription());
        installDialog.show();
    }
}
