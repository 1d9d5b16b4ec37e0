/*
 * Helpers for the in-app APK update. installOrDownload chooses between a fresh download and
 * installing a file already on disk, while promptInstall and installApk hand the file to the
 * system installer. Size and SHA-256 are read from the private update_pref preferences, keyed by
 * the name from fileNameFromUrl, so whatever writes them must use the same key.
 */
package com.torvato.sdk.msdk.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvato.open.permission.FileProvider;
import com.torvato.sdk.confuse.dialog.MessageDialog;
import com.torvato.sdk.mobile.views.UpdateDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateUtils {

    public static void putPrefLong(Context context, String key, long value) {
        // commit writes synchronously and its result is ignored, so a failed write shows up only
        // as a mismatch on the next check.
        context.getSharedPreferences("update_pref",Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static long getPrefLong(Context context, String key) {
        return context.getSharedPreferences("update_pref",Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void putPrefString(Context context, String key, String value) {
        context.getSharedPreferences("update_pref",Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getPrefString(Context context, String key) {
        // Missing keys yield 0 or an empty string here, which never match a non-empty file or a
        // 64-character hash, so files with no record are downloaded again.
        return context.getSharedPreferences("update_pref",Context.MODE_PRIVATE).getString(key, "");
    }

    public static void installOrDownload(Context context, boolean provideInstall, String title, String url) {
        String fileName = fileNameFromUrl(url);
        String filePath = getDownloadDir(context) + fileName;
        File apkFile = new File(filePath);
        // Reuse the downloaded file only when its size and SHA-256 match the ones recorded when its download finished
        if (!apkFile.exists() || getPrefLong(context, fileName) != apkFile.length()
                || !getPrefString(context, fileName + "_sha256").equals(sha256(apkFile))) {
            // If sha256 fails it returns null, the equals test is false, and the download dialog
            // is shown.
            new UpdateDialog(context, provideInstall, title, url).show();
            return;
        }
        promptInstall(provideInstall, context, apkFile);
    }

    public static String fileNameFromUrl(String url) {
        if (url != null) {
            if (!"".equals(url)) {
                // Example: a URL ending in game-1.2.apk gives game-1.2.apk, stripped of non-word
                // characters to game12apk, then game12apk.apk. A URL ending in a slash gets a
                // timestamp name ending in _update.apk.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                if (!TextUtils.isEmpty(fileName)) {
                    return fileName.replaceAll("[^\\w]", "") + ".apk";
                }
                return currentTimestamp() + "_update.apk";
            }
            return null;
        }
        return null;
    }

    public static String getDownloadDir(Context context) {
        // The shared download folder is used when external storage is mounted; otherwise a
        // download folder under the app's files directory is used, which is not created here. Both
        // paths end with a separator so a file name can be appended.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download");
            try {
                if (!downloadDir.exists() || downloadDir.isDirectory()) {
                    downloadDir.mkdirs();
                    return downloadDir.getAbsolutePath() + File.separator;
                }
                return downloadDir.getAbsolutePath() + File.separator;
            } catch (Exception e) {
                e.printStackTrace();
                return downloadDir.getAbsolutePath() + File.separator;
            }
        }
        return new File(context.getFilesDir(), "download").getAbsolutePath() + File.separator;
    }

    public static void installApk(Context context, File apkFile) {
        Uri apkUri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, file URIs cannot be shared with other apps, so the file is
            // exposed through the authority <package>.fileprovider with read access granted.
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static void promptInstall(boolean provideInstall, Context context, File apkFile) {
        if (apkFile != null) {
            // A path not ending in .apk is treated as a damaged package, and only a toast is
            // shown.
            if (apkFile.getAbsolutePath().endsWith(".apk")) {
                MessageDialog dialog = new MessageDialog(context);
                // The negative button follows ForceUpdateClickListener, so for a forced update it
                // keeps the dialog open.
                dialog.setTitle("更新提示").setMessage("更新包已经下载完成，请继续安装。").setPositiveButton("确定", new InstallClickListener(context, apkFile)).setNegativeButton("取消", new ForceUpdateClickListener(provideInstall, context, dialog));
                if (provideInstall) {
                    // A forced update also blocks Back and outside taps, leaving install as the
                    // only way out.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                dialog.showDialog();
            } else {
                showToast(context, "游戏安装包已破埙，请重新下载");
            }
        } else {
            showToast(context, "游戏安装包不存在");
        }
    }

    public static String currentTimestamp() {
        // Fourteen digits, year through second, in the default time zone; calls within the same
        // second give the same name.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    public static String sha256(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Hashes in 8 KB chunks so a large APK is never held in memory; the output is 64
            // lowercase hex characters, two per byte.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
