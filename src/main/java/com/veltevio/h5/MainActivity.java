/*
 * Connects the H5 game host to a mobile SDK: onCreate initialises the SDK with one callback
 * object, and game requests arriving through IUserSystem, such as login, logout, switch, purchase,
 * role reports and exit, become SDK calls. SDK results flow back to the game as JSON strings
 * carrying a method field, posted as MSG_CALL_JS messages to the inherited nativeHandle, which
 * calls callJS on the handler thread. Failed init, login or switching, and successful switches or
 * logouts, end in restart, which relaunches LoadActivity and kills the process. Lifecycle and
 * intent events go to the SDK after the superclass handles them.
 */
package com.veltevio.h5;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.veltevio.flplatform.core.Config;
import com.veltevio.flplatform.core.IUserSystem;
import com.veltevio.flplatform.util.frameworks.LogUtil;
import com.torvato.sdk.m.IFoxMsdk;
import com.torvato.sdk.m.IFoxMsdkCallback;

import java.util.HashMap;

import org.egret.launcher.h5.BaseActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements IUserSystem
{

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// This one callback object receives every later SDK result, so each branch below is the
		// only place that outcome is handled.
		IFoxMsdk.getInstance().doInit(this, BuildConfig.KEY, new IFoxMsdkCallback() {
			@Override
			public void onInitSuccess() {
				showToast("初始化成功，游戏中不需要此提示");
			}

			@Override
			public void onInitFail(String msg) {
				showToast("初始化失败，提示玩家退出重新进入");
				// A failed init leads straight to restart, which relaunches LoadActivity in a new
				// process.
				MainActivity.this.restart();
			}

			@Override
			public void onLoginSuccess(Bundle bundle) {
				showToast("登录成功:\n token:" + bundle.getString("token"));

				// The game receives, for example,
				// {"method":"loginCB","verify_token":...,"login_ext":{"pid":...,"gid":...,"mid":...}};
				// a JSONException only prints its trace, and whatever keys were already set are
				// still sent.
				JSONObject json = new JSONObject();
				try {
					json.put("method", "loginCB");
					json.put("verify_token", bundle.getString("token"));
					JSONObject extra = new JSONObject();
					extra.put("pid", IFoxMsdk.getInstance().getPid(MainActivity.this));
					extra.put("gid", IFoxMsdk.getInstance().getGid(MainActivity.this));
					extra.put("mid", IFoxMsdk.getInstance().getMid(MainActivity.this));
					json.put("login_ext", extra);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Posting through nativeHandle moves the callJS call onto the handler's thread
				// rather than running it inside the SDK callback.
				Message msg = new Message();
				msg.what = Config.MSG_CALL_JS;
				msg.obj = json.toString();
				MainActivity.this.nativeHandle.sendMessage(msg);
			}

			@Override
			public void onLoginFail(String msg) {
				// Cancelling only shows a toast; any other failure reason restarts the app.
				if ("login_cancel".equals(msg)) {
					showToast("取消登录:\n" + msg);
				} else {
					showToast("登录失败:\n" + msg);
					MainActivity.this.restart();
				}

			}

			@Override
			public void onUserSwitchSuccess(Bundle bundle) {
				showToast("切换帐号成功:\n token:" + bundle.getString("token"));
				// A successful account switch restarts the app instead of notifying the game side.
				MainActivity.this.restart();
			}

			@Override
			public void onUserSwitchFail(String msg) {
				if ("switch_cancel".equals(msg)) {
					showToast("取消切换:\n" + msg);
				} else {
					showToast("切换失败:\n" + msg);
					MainActivity.this.restart();
				}
			}

			@Override
			public void onPaySuccess(Bundle bundle) {
				showToast("支付成功，请在游戏内发货");
				JSONObject json = new JSONObject();
				try {
					json.put("method", "buyCB");
					// payResult 0 marks success; the failure path below sends 1 with the SDK
					// message in payResultMsg.
					json.put("payResult", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				Message msg = new Message();
				msg.what = Config.MSG_CALL_JS;
				msg.obj = json.toString();
				MainActivity.this.nativeHandle.sendMessage(msg);
			}

			@Override
			public void onPayFail(String msg) {
				// A cancelled payment sends nothing to the game, so only real failures produce a
				// buyCB with payResult 1.
				if ("pay_cancel".equals(msg)) {
					showToast("取消支付:\n" + msg);
				} else {
					showToast("支付失败:\n" + msg);

					JSONObject json = new JSONObject();
					try {
						json.put("method", "buyCB");
						json.put("payResult", 1);
						json.put("payResultMsg", msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					Message msgNew = new Message();
					msgNew.what = Config.MSG_CALL_JS;
					msgNew.obj = json.toString();
					MainActivity.this.nativeHandle.sendMessage(msgNew);
				}
			}

			@Override
			public void onExitGameSuccess() {
				showToast("请CP进行游戏内退出操作");
				// A confirmed exit goes to onFinallyExitGame, which defers to the superclass; a
				// declined exit only shows a toast.
				MainActivity.this.onFinallyExitGame();
			}

			@Override
			public void onExitGameFail() {
				showToast("用户取消退出");
			}

			@Override
			public void onLogoutSuccess() {
				MainActivity.this.restart();
			}

			@Override
			public void onLogoutFail(String msg) {

			}
		});
	}

	@Override
	public boolean dispatchKeyEvent( KeyEvent event )
	{
		// Only the back key's down event opens the SDK exit flow and is consumed; the matching up
		// event and all other keys pass to the superclass.
		if ( event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN ) // 按下的如果是BACK
		{
			IFoxMsdk.getInstance().doExitGame(this);
		}
		else
		{
			return super.dispatchKeyEvent( event );
		}
		return true;
	}

	@Override
	public void onExitGameDialog()
	{
		IFoxMsdk.getInstance().doExitGame(this);
	}

	@Override
	public void onGoLogin() {
		IFoxMsdk.getInstance().userLogin(this);
	}

	@Override
	public void onGoLogout() {
		IFoxMsdk.getInstance().userLogout(this);
	}

	@Override
	public void onGoSwitchUser() {
		IFoxMsdk.getInstance().userSwitch(this);
	}

	@Override
	public void onFinallyExitGame()
	{
		super.onFinallyExitGame();
	}
	@Override
	public void onGoPurchase(JSONObject jsonObj) {
		// optString returns an empty string for a missing key, so absent fields reach the SDK as
		// empty values rather than null.
		String itemId = jsonObj.optString("itemId");
		String itemPrice = jsonObj.optString("itemPrice");
		String count = jsonObj.optString("count");
		String orderId = jsonObj.optString("orderId");
		String itemOriginPrice = jsonObj.optString("itemOriginPrice");
		String itemName = jsonObj.optString("itemName");
		String itemDesc = jsonObj.optString("itemDesc");
		String reserved = jsonObj.optString("reserved");
		String roleID = jsonObj.optString("playerId");
		String roleName = jsonObj.optString("name");
		String roleLevel = jsonObj.optString("level");
		String serverId = jsonObj.optString("serverId");
		String serverName = jsonObj.optString("serverName");


		// The SDK map uses its own key names, e.g. itemPrice becomes money, orderId becomes
		// order_no and itemName becomes order_name, alongside role and server fields.
		HashMap<String, String> payinfos = new HashMap<String, String>();
		payinfos.put("money", itemPrice);
		payinfos.put("order_no", orderId);
		payinfos.put("order_name", itemName);
		payinfos.put("role_id", roleID);
		payinfos.put("role_name", roleName);
		payinfos.put("role_level", roleLevel);
		payinfos.put("server_id", serverId);
		payinfos.put("server_name", serverName);

		IFoxMsdk.getInstance().userPay(this, payinfos);
	}

	@Override
	public void onShowTool( JSONObject jsonObj )
	{

	}

	@Override
	public void invokeLog(JSONObject jsonObj) {
		String level = jsonObj.optString("level");
		String userName = jsonObj.optString("playerName");
		String serverId = jsonObj.optString("serverId");
		String serverName = jsonObj.optString("serverName");
		String vipLevel = jsonObj.optString("vipLevel");
		String partyName = jsonObj.optString("partyName");
		String mType = jsonObj.optString("type");
		String roleId =  jsonObj.optString("roleId");
		String roleCreateDt = jsonObj.optString("roleCreateDt");
		String money = jsonObj.optString("money");
		String fightCap = jsonObj.optString("fightCap");
		LogUtil.log("invokeLog", mType);

		JSONObject params = jsonObj.optJSONObject("params");

		HashMap<String, String> lInfos = new HashMap<String, String>();
		lInfos.put("server_id", serverId);
		lInfos.put("server_name", serverName);
		lInfos.put("role_id", roleId);
		lInfos.put("role_level", level);
		lInfos.put("role_name", userName);
		lInfos.put("role_createtime", roleCreateDt);
		// Gender, profession and extra are fixed strings, not read from the JSON.
		lInfos.put("role_gender", "男");
		lInfos.put("role_vip", vipLevel);
		lInfos.put("role_balance", money);
		lInfos.put("role_fightvalue", fightCap);
		lInfos.put("role_profession", "无");
		lInfos.put("role_partyname", partyName);
		lInfos.put("role_extra", "无");

		// mType is never null because optString defaults to an empty string, so the string switch
		// cannot throw; an empty, SelectServer or unknown type makes no SDK call.
		switch (mType){
			case "EnterMain":
				IFoxMsdk.getInstance().roleEnterGame(lInfos);
				break;
			case "PlayerLevelUp":
				IFoxMsdk.getInstance().roleLevelUp(lInfos);
				break;
			case "PlayerRename":
				// The old name is added only when a params object is present; otherwise
				// roleChangeName gets the map without role_oldname.
				if (params != null) {
					String oldName = params.optString("oldName");
					lInfos.put("role_oldname", oldName);
				}
				IFoxMsdk.getInstance().roleChangeName(lInfos);
				break;
			case "CreateRole":
				IFoxMsdk.getInstance().roleCreate(lInfos);
				break;
			case "SelectServer":
				break;
			default:
				break;
		}
	}

	@Override
	public void executeCommand(JSONObject jsonObj)
	{

	}

	@Override
	public void restart()
	{
		// The new task is started before the process is killed; in the reverse order the process
		// would end before the new activity was requested.
		Intent intent = new Intent(this, LoadActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void copyToClipBoard( String text )
	{
		// Uses the text-only setText of ClipboardManager, replacing whatever the clipboard held.
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setText(text);
	}

	public void showToast(String text){
	}

	//-------------------SDK 生命周期-------------------

	@Override
	public void onStart() {
		// Each lifecycle hook below runs the superclass first and then passes the same event to
		// the SDK.
		super.onStart();
		IFoxMsdk.getInstance().onStart();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		IFoxMsdk.getInstance().onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		IFoxMsdk.getInstance().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		IFoxMsdk.getInstance().onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		IFoxMsdk.getInstance().onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		IFoxMsdk.getInstance().onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IFoxMsdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		IFoxMsdk.getInstance().onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		IFoxMsdk.getInstance().onConfigurationChanged(newConfig);
	}
}
