/*
 * Static helpers that read device state through Android system services: network availability and
 * type from ConnectivityManager, the Wi-Fi MAC address from WifiManager, and external storage
 * state, root path and free space from Environment. None keeps state; each call queries the
 * service afresh, and the storage helpers check mounting before touching the directory.
 */
package com.veltevio.flplatform.util.device;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

public class DeviceUtil {
    /**
     * 判断网络是否可用
     *
     * @param context Context
     */
    public static boolean networkAvailable( Context context )
    {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo netInfo = cManager.getActiveNetworkInfo();
        // A null active network means no connection, and is treated the same as one that reports
        // itself unavailable.
        return netInfo != null && netInfo.isAvailable();
    }

    /**
     * 获取网络类型
     *
     * @param context Context
     */
    public static int networkType( Context context )
    {
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo netInfo = cManager.getActiveNetworkInfo();
        // Yields 0 with no usable network, 1 for a mobile connection and 2 for any other type, so
        // Wi-Fi and Ethernet both give 2.
        return ( netInfo != null && netInfo.isAvailable() ) ? ( ( netInfo.getType() == ConnectivityManager.TYPE_MOBILE ) ? 1 : 2 ) : 0;
    }

    /**
     * 获取网络类型的详细信息
     *
     * @param context Context
     */
    public static String getNetworkDetail( Context context )
    {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        NetworkInfo netInfo = cManager.getActiveNetworkInfo();
        String result;
        if ( netInfo != null && netInfo.isAvailable() )
        {
            StringBuffer ret = new StringBuffer();
            ret.append( netInfo.getTypeName() );
            ret.append( "-" );
            ret.append( netInfo.getSubtypeName() );
            ret.append( "-" );
            // getExtraInfo can be null; StringBuffer.append then writes the text null, so the
            // result still has three dash-separated parts.
            ret.append( netInfo.getExtraInfo() );
            result = ret.toString();
        }
        else
        {
            result = "not net";
        }
        return result;
    }

    /**
     * 获得mac地址
     *
     * @param context Context
     */
    public static String getMacAddress( Activity context ){
        WifiManager wma = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wma == null ? null : wma.getConnectionInfo();
        String macAddress = info == null ? null : info.getMacAddress();

        // Either the service or the connection info may be null, and every such case collapses to
        // an empty string rather than null.
        if (macAddress == null)
            macAddress = "";

        return macAddress;
    }

    public static boolean hasExternalStorage()
    {
        // Only fully mounted storage counts; a read-only mount reports a different state and gives
        // false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    public static String getSDCardRoot()
    {
        String sdCardRoot = "no sd card";
        if (hasExternalStorage())
        {
            sdCardRoot = Environment.getExternalStorageDirectory().getPath() + "/";
        }
        return sdCardRoot;
    }

    public static String getSDCardSpace()
    {
        String freeSpace = "0";
        if (hasExternalStorage())
        {
            // Free space is in bytes as a decimal string, with 0 returned when storage is not
            // mounted.
            freeSpace = Long.toString(Environment.getExternalStorageDirectory().getFreeSpace());
        }
        return freeSpace;
    }
}
