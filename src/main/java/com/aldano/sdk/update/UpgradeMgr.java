/*
 * Drives a forced update from the settings' update_info. showForciblyUpdateUI builds a prompt
 * dialog on the UI thread. Its confirm button starts an OkHttp download, whose callback either
 * re-enables the button for a retry or dismisses the dialog and hands the file to
 * DefaultPackageInstaller. mDialog and mBtnView are shared between the UI-thread code and the
 * OkHttp callbacks, so the dialog must have been built before download or downloadFailed touch
 * them. Dismissing the dialog for any reason, including after a successful download, calls the
 * caller's onCancel.
 */
package com.aldano.sdk.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.aldano.sdk.AldaNoGameSDK;
import com.aldano.sdk.common.AldaNoDialogUtil;
import com.aldano.sdk.model.SDKSetting;
import com.aldano.sdk.model.Upgrade;
import com.aldano.sdk.utils.AldaNoResourceUtil;
import com.aldano.sdk.utils.FileUtil;
import com.aldano.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 强制更新：展示update_info，下载apk后交给DefaultPackageInstaller安装
 */
public class UpgradeMgr {

    /**
     * A single callback, fired from the dialog's dismiss listener on the UI thread.
     */
    public interface IButtonClick {
        void onCancel();
    }

    /**
     * Assigned inside the UI-thread runnable, not when showForciblyUpdateUI returns. It is read
     * again on success, from the runnable the network callback posts.
     */
    private Dialog mDialog;
    /**
     * The confirm button. It is disabled while a download runs and re-enabled by downloadFailed.
     */
    private TextView mBtnView;

    public void showForciblyUpdateUI(SDKSetting sdkSetting, final IButtonClick buttonClick) {
        final Upgrade upgrade = sdkSetting.getUpdate_info();
        final Activity activity = AldaNoGameSDK.getInstance().getContext();
        // Without update info or a current activity nothing is shown and onCancel is never called,
        // so the caller gets no signal at all.
        if (upgrade == null || activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity may have begun finishing before this runnable ran. A dialog is then
                // not shown, and onCancel is again not called.
                if (activity.isFinishing()) {
                    return;
                }
                mDialog = AldaNoDialogUtil.getCustomDialog(activity,
                        AldaNoResourceUtil.getLayout(activity, "nj_dialog_prompt_view"));
                TextView textContent = mDialog.findViewById(AldaNoResourceUtil.getId(activity, "tv_dialogcontent"));
                // A null or empty content falls back to the default prompt text.
                textContent.setText(TextUtils.isEmpty(upgrade.getContent()) ? "发现新版本，请更新后继续游戏" : upgrade.getContent());
                mBtnView = mDialog.findViewById(AldaNoResourceUtil.getId(activity, "nj_btn_confirm"));
                mBtnView.setText("立即更新");
                mBtnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabled before the request starts, so a second tap cannot enqueue
                        // another download of the same file.
                        mBtnView.setEnabled(false);
                        mBtnView.setText("正在下载...");
                        download(activity, upgrade.getDownload_url());
                    }
                });
                // Fires on every dismissal, including the programmatic one after a successful
                // download, so onCancel alone does not mean the player declined.
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (buttonClick != null) {
                            buttonClick.onCancel();
                        }
                    }
                });
                mDialog.show();
            }
        });
    }

    /**
     * Downloads the apk into FileUtil.getDownloadDir(); on success the dialog closes and the
     * installer starts, on failure the button can be pressed again.
     */
    private void download(final Activity activity, final String url) {
        LogUtil.i("UpgradeMgr download url = " + url);
        // The URL comes straight from update_info. OkHttp throws here, before any callback, for
        // anything that is not a valid http or https address.
        Request request = new Request.Builder().url(url).build();
        // A new client per download. enqueue runs the call on OkHttp's own threads, so both
        // callbacks below run off the UI thread and must post any view work back.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("UpgradeMgr download fail", e);
                downloadFailed(activity);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The file name comes from the URL, inside the download directory. A repeated
                // download of the same URL overwrites that file, because FileOutputStream
                // truncates it.
                final File apk = new File(FileUtil.getDownloadDir(), FileUtil.filterUrlGetFileName(url));
                try {
                    // A non-2xx status becomes an IOException, so it shares the failure path with
                    // read and write errors; a 404, for example, is logged as "http 404".
                    if (!response.isSuccessful()) {
                        throw new IOException("http " + response.code());
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    // Reached only after the copy loop has finished, so the installer never
                    // receives a file that is still being written.
                    out.close();
                } catch (IOException e) {
                    LogUtil.e("UpgradeMgr download fail", e);
                    downloadFailed(activity);
                    // Leaves before the success step, so a failed or partial file is never passed
                    // to the installer.
                    return;
                } finally {
                    // Runs on every path, including the early return, so the response and its body
                    // stream are released.
                    response.close();
                }
                LogUtil.i("UpgradeMgr download done " + apk.getAbsolutePath());
                // Dismissal and installation touch views and start activities, so they are posted
                // back to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        DefaultPackageInstaller.installApk(activity, apk.getAbsolutePath());
                    }
                });
            }
        });
    }

    /**
     * Called from both failure paths on an OkHttp thread. It posts to the UI thread because views
     * may only change there. Re-enabling the button lets the next tap start a fresh request.
     */
    private void downloadFailed(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBtnView.setEnabled(true);
                mBtnView.setText("下载失败，点击重试");
            }
        });
    }
}
