/*
 * Runs native-side requests on this Handler's looper thread by mapping each Config message code to
 * one IUserSystem method. Senders post a Message whose what is the code and whose obj carries the
 * payload: a string for toast, JS call and clipboard, a JSONObject for purchase, tool, log and
 * command requests, and nothing for the rest. Unknown codes are dropped silently.
 */
package com.veltevio.flplatform.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

public class NativeHandle extends Handler
{

    /**
     * Set once in the constructor; the toast case also casts it to Context, so the implementation
     * must also be a Context such as an Activity or that case throws ClassCastException.
     */
    private IUserSystem s_baseActivity;

    public NativeHandle( IUserSystem baseActivity )
    {
        s_baseActivity = baseActivity;
    }

    @Override
    public void handleMessage( Message msg )
    {
        super.handleMessage( msg );
        switch ( msg.what )
        {
            case Config.MSG_START:
                break;
            case Config.MSG_TOAST:
                Toast.makeText( (Context) s_baseActivity, msg.obj.toString(), Toast.LENGTH_SHORT ).show();
                break;
            case Config.MSG_CALL_JS:
                // obj is read through toString, so a null obj throws NullPointerException here and
                // in the toast case.
                s_baseActivity.callJS( msg.obj.toString() );
                break;
            case Config.MSG_RESTART:
                s_baseActivity.restart();
                break;
            case Config.MSG_COPY_STR:
                s_baseActivity.copyToClipBoard( (String) msg.obj );
                break;
            case Config.MSG_GET_CHANNEL_NAME:
                s_baseActivity.getChannelName();
                break;
            case Config.MSG_DIALOG_EXIT:
                s_baseActivity.onExitGameDialog();
                break;
            case Config.MSG_CONFIRM_EXIT:
                s_baseActivity.onFinallyExitGame();
                break;
            case Config.MSG_GO_LOGIN:
                s_baseActivity.onGoLogin();
                break;
            case Config.MSG_GO_LOGOUT:
                s_baseActivity.onGoLogout();
                break;
            case Config.MSG_GO_SWITCHUSER:
                s_baseActivity.onGoSwitchUser();
                break;
            case Config.MSG_GO_PURCHASE:
                // obj must be a JSONObject or null; any other type throws ClassCastException at
                // this cast.
                s_baseActivity.onGoPurchase( (JSONObject) msg.obj );
                break;
            case Config.MSG_GO_SHOWTOOL:
                s_baseActivity.onShowTool( (JSONObject) msg.obj );
                break;
            case Config.MSG_GO_INVOKELOG:
                s_baseActivity.invokeLog( (JSONObject)msg.obj );
                break;
            case Config.MSG_GO_EXECUTECOMMAND:
                s_baseActivity.executeCommand((JSONObject)msg.obj);
                break;
            default:
                break;
        }
    }
}
