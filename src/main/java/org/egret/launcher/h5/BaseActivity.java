/*
 * Abstract activity that hosts an H5 game in a WebView. Page script calls
 * NativeBridge.postMessage(what, data); toMessageData converts the data and the message is queued
 * to nativeHandle. Results go back to the page through callJS, which calls window.nativeCallback
 * only when the page defines it. The page loads from gameUrl at the end of onCreate, after the
 * bridge and progress client are installed, so script running on first load already finds the
 * bridge. Subclasses provide the IUserSystem methods not implemented here.
 */
package org.egret.launcher.h5;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.veltevio.flplatform.R;
import com.veltevio.flplatform.core.Config;
import com.veltevio.flplatform.core.IUserSystem;
import com.veltevio.flplatform.core.NativeHandle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5游戏壳的基类：WebView里运行游戏，游戏经JS接口把Config.MSG_*消息交给nativeHandle
 */
public abstract class BaseActivity extends Activity implements IUserSystem
{
    public static final String TAG = Config.LOG_TAG_PREFIX;
    /** 游戏页面 */
    public static String gameUrl = "file:///android_asset/game/index.html";
    /** 游戏页面里调用原生的对象名：window.NativeBridge.postMessage(what, data) */
    public static final String JS_INTERFACE_NAME = "NativeBridge";

    /**
     * nativeHandle is created before the bridge is registered, because postMessage uses it.
     */
    protected NativeHandle nativeHandle;
    protected WebView webView;
    protected ProgressBar progressBar;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        nativeHandle = new NativeHandle( this );
        setContentView( R.layout.webview );
        webView = (WebView) findViewById( R.id.webView );
        progressBar = (ProgressBar) findViewById( R.id.progressBar );
        webView.getSettings().setJavaScriptEnabled( true );
        webView.getSettings().setDomStorageEnabled( true );
        webView.setWebChromeClient( new WebChromeClient()
        {
            @Override
            public void onProgressChanged( WebView view, int newProgress )
            {
                progressBar.setProgress( newProgress );
                // The bar hides once loading reaches 100 and shows again for any later load.
                progressBar.setVisibility( newProgress >= 100 ? View.GONE : View.VISIBLE );
            }
        } );
        webView.addJavascriptInterface( new Object()
        {
            @JavascriptInterface
            public void postMessage( int what, String data )
            {
                // JavascriptInterface methods run on a WebView background thread, so the work is
                // queued as a message instead of being done here.
                nativeHandle.sendMessage( nativeHandle.obtainMessage( what, toMessageData( what, data ) ) );
            }
        }, JS_INTERFACE_NAME );
        webView.loadUrl( gameUrl );
    }

    /**
     * NativeHandle把这些消息的数据当JSONObject用，其余当字符串
     */
    static Object toMessageData( int what, String data )
    {
        // Examples: MSG_GO_PURCHASE with {"a":1} gives that JSONObject; null data gives an empty
        // object; text that is not JSON is logged and gives an empty object. Any other what passes
        // the string through unchanged, null included.
        switch ( what )
        {
            case Config.MSG_GO_PURCHASE:
            case Config.MSG_GO_SHOWTOOL:
            case Config.MSG_GO_INVOKELOG:
            case Config.MSG_GO_EXECUTECOMMAND:
                try
                {
                    return new JSONObject( data == null ? "{}" : data );
                }
                catch ( JSONException e )
                {
                    Log.e( TAG, "消息数据不是JSON: " + data );
                    return new JSONObject();
                }
            default:
                return data;
        }
    }

    /**
     * 把JSON交给游戏页面：window.nativeCallback(json)
     */
    @Override
    public void callJS( String function )
    {
        Log.i( TAG, "callJS: " + function );
        // function must be JSON or script text, since it is inserted into the call as is. The &&
        // guard skips the call when the page has no nativeCallback. evaluateJavascript must be
        // called on the UI thread.
        webView.evaluateJavascript( "window.nativeCallback && window.nativeCallback(" + function + ")", null );
    }

    @Override
    public void getChannelName()
    {
        // The string is found by name at run time; getIdentifier returns 0 when the package has
        // none.
        int id = getResources().getIdentifier( "channel_name", "string", getPackageName() );
        JSONObject json = new JSONObject();
        try
        {
            // The reply has the shape {"method":"getChannelNameCB","channelName":...}.
            json.put( "method", "getChannelNameCB" );
            json.put( "channelName", getString( id ) );
        }
        catch ( JSONException e )
        {
            e.printStackTrace();
        }
        callJS( json.toString() );
    }

    @Override
    public void onFinallyExitGame()
    {
        finish();
    }
}
