/*
 * Helpers for after a runtime permission request. One checks whether any permission is denied
 * while the system would no longer show a rationale for it. The other opens this app's own system
 * settings page so the user can grant permissions by hand, and tells a callback whether the page
 * could be started.
 */
package com.torvato.open.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.torvato.sdk.framework.permission.PermissionCallback;
import com.torvato.sdk.framework.permission.PermissionRequester;

import java.util.List;

/**
 * 权限工具：判断被拒绝的权限是否已被“不再询问”，以及打开本应用的系统设置页
 */
public class OpenPermissionUtils {

    public interface OpenPermissionCallback extends PermissionCallback {
    }

    public interface OpenPermissionSettigsCallback {
        void onFail();

        void onSuccess();
    }

    /**
     * 被拒绝的权限中，有系统不再弹框询问的（用户勾选了不再询问）
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> permissions) {
        // A context that is not an Activity always gives false, because the grant and rationale
        // checks here need an Activity.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        for (String permission : permissions) {
            // A permission counts when it is not granted and no rationale would be shown. The
            // first such permission returns true; an empty list gives false.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !PermissionRequester.shouldShowRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 打开本应用的系统设置页，让用户手动开启权限
     */
    public static void setPermission(Context context, OpenPermissionSettigsCallback callback) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            // NEW_TASK lets a context that is not an Activity, such as the Application, start the
            // page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // onSuccess only means startActivity did not throw. It says nothing about what the
            // user changed. The callback may be null on either path.
            if (callback != null) {
                callback.onSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail();
            }
        }
    }
}
