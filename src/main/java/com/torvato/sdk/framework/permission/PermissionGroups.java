/*
 * Turns Android permission names into short display labels for the groups they belong to, so the
 * user can be told which settings to enable. Each label appears at most once, in the order of the
 * first permission that maps to it. Permissions not listed in the switch add nothing.
 */
package com.torvato.sdk.framework.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionGroups {

    /**
     * Example: [ACCESS_FINE_LOCATION, CAMERA, ACCESS_COARSE_LOCATION] yields the location label
     * and then the camera label, because the second location permission finds its label already
     * present. An empty input returns an empty list.
     */
    public static List<String> getPermissionGroups(Context context, List<String> permissions) {
        List<String> groups = new ArrayList<>();
        for (String permission : permissions) {
            // Switching on a String throws NullPointerException for a null element.
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    // The contains check keeps each label unique, and stacked cases let one label
                    // cover several permissions.
                    if (!groups.contains("日历")) {
                        groups.add("日历");
                    }
                    break;

                case Manifest.permission.CAMERA:
                    if (!groups.contains("相机")) {
                        groups.add("相机");
                    }
                    break;

                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    if (!groups.contains("通讯录")) {
                        groups.add("通讯录");
                    }
                    break;

                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    if (!groups.contains("位置信息")) {
                        groups.add("位置信息");
                    }
                    break;

                case Manifest.permission.RECORD_AUDIO:
                    if (!groups.contains("麦克风")) {
                        groups.add("麦克风");
                    }
                    break;

                // Six call and phone-state permissions collapse into a single label.
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    if (!groups.contains("电话")) {
                        groups.add("电话");
                    }
                    break;

                case Manifest.permission.BODY_SENSORS:
                    if (!groups.contains("身体传感器")) {
                        groups.add("身体传感器");
                    }
                    break;

                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    if (!groups.contains("短信")) {
                        groups.add("短信");
                    }
                    break;

                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    if (!groups.contains("存储空间")) {
                        groups.add("存储空间");
                    }
                    break;

                // Permissions outside these groups are skipped, so the result can be shorter than
                // the input or even empty.
                default:
                    break;
            }
        }
        return groups;
    }

    /**
     * The varargs form wraps the array as a fixed-size list view and delegates to the list
     * overload.
     */
    public static List<String> getPermissionGroups(Context context, String... permissions) {
        return getPermissionGroups(context, Arrays.asList(permissions));
    }
}
