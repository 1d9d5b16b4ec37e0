/*
 * Entry points for requesting runtime permissions. Below API 23, every permission is reported as
 * allowed at once. Otherwise the callback is parked in PermissionActivity's static field and that
 * activity is started to drive the prompt. The rationale helpers let PermissionActivity choose
 * between asking again and sending the user to settings.
 */
package com.torvato.sdk.framework.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester {
    public static void requestPermissions(Activity activity,String[] permissions,PermissionCallback permissionCallback){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            if(permissionCallback!=null){
                permissionCallback.onSuccess(new ArrayList<>(Arrays.asList(permissions)));
            }
            return;
        }
        // This must be set before startActivity, because PermissionActivity.onCreate finishes
        // without prompting when the field is null.
        PermissionActivity.permissionCallback=permissionCallback;
        Intent intent=new Intent(activity,PermissionActivity.class);
        intent.putExtra(PermissionActivity.REQUEST_PERMISSION,permissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void requestPermissionsIfNeeded(Activity activity,String[] permissions,PermissionCallback permissionCallback){
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            if(permissionCallback!=null){
                permissionCallback.onSuccess(new ArrayList<>(Arrays.asList(permissions)));
            }
            return;
        }
        // Each permission is checked against this process's pid and uid. The activity is launched
        // only if at least one is missing, and it receives the whole array, including permissions
        // already granted.
        List<String> allowed=new ArrayList<>();
        List<String> denied=new ArrayList<>();
        for(String permission:permissions){
            int permissionRet=activity.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            if(permissionRet== PackageManager.PERMISSION_GRANTED){
                allowed.add(permission);
            }else{
                denied.add(permission);
            }
        }
        // When all are granted, the callback runs directly and the static field is left untouched.
        if(denied.size()==0){
            if(permissionCallback!=null){
                permissionCallback.onSuccess(allowed);
            }
        }else{
            requestPermissions(activity,permissions,permissionCallback);
        }
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Returns true as soon as any permission wants a rationale; an empty array gives false.
        for(String permission:permissions){
            if(shouldShowRationale(activity,permission)){
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
