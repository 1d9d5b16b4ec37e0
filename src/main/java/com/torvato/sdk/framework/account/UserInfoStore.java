/*
 * Caches accounts that have logged in as an encrypted JSON file under the app's files folder.
 * loadUsers picks a file name from the game pid. readUsers then decrypts the whole file with
 * dirName as key, and parseUsers builds UserInfo objects, decrypting each password with the file
 * name as key. saveAccount and removeUser load the list, change it in memory and overwrite the
 * file through serializeUsers plus a whole-file encrypt. getUserFile creates an empty file on
 * first access, so a store that was never written reads back as null rather than an empty list.
 */
package com.torvato.sdk.framework.account;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.torvato.sdk.framework.crypto.GameCipher;
import com.torvato.sdk.framework.model.preferences.GameSettings;
import com.torvato.sdk.framework.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户缓存，存放登陆过的用户信息
 * 
 */

public class UserInfoStore {
	private Context context;

	/**
	 * Folder name under getFilesDir, and also the key for encrypting and decrypting the whole
	 * file.
	 */
	private final String dirName = ".com.torvato.system";
	private final String configName = "system.config";

	public UserInfoStore(Context activity) {
		context = activity;
	}

	/**
	 * Creates only this one level; the parent is getFilesDir. The returned path already ends in a
	 * separator.
	 */
	private String ensureDataDir(Context activity) {
		File dataDir = new File(activity.getFilesDir(), dirName);
		if (!dataDir.exists()) {
			dataDir.mkdir();
		}
		return dataDir.getAbsolutePath() + File.separator;
	}

	/**
	 * Returns the external storage root path, or null when external storage is not mounted.
	 */
	public String getStorageDir(Context activity) {
		String cacheDirPath = null;
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (exist) {
			File cacheDirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
			try {
				if (!cacheDirFile.exists() || cacheDirFile.isDirectory()) {
					cacheDirFile.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			cacheDirPath = cacheDirFile.getAbsolutePath();
		}
		return cacheDirPath;
	}

	/**
	 * Example: pid "104" or "102" both give "system.config.102", pid "7" gives "system.config.7",
	 * and an empty pid gives "system.config". A non-numeric pid makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String resolveFileName(Context activity) {
		if (!TextUtils.isEmpty(GameSettings.getGamePid(activity))) {
			int pid = Integer.parseInt(GameSettings.getGamePid(activity));
			if (pid == 104 || pid == 102) {
				LogUtil.log("自营平台获取到的文件名:" + "system.config.102");
				return "system.config.102";

			} else {
				String name = "system.config." + GameSettings.getGamePid(activity);
				LogUtil.log("获取到的文件名:" + name);
				return name;
			}

		} else {
			return "system.config";
		}
	}

	/**
	 * 加载缓存中的用户信息
	 */
	public List<UserInfo> loadUsers(Context activity) {
		return readUsers(resolveFileName(activity), activity);
	}

	public List<UserInfo> readUsers(String configName, Context activity) {
		File infoFile = getUserFile(activity, configName);
		// getUserFile has already created a missing file, so this branch is reached only if that
		// creation failed.
		if (!infoFile.exists()) {
			return null;
		} else {
			String s = "";
			BufferedReader in = null;
			try {
				in = new BufferedReader(new FileReader(infoFile));
				String data = "";
				int j = 1;
				// readLine drops line breaks, so lines are joined with nothing between them;
				// saveAccount writes the ciphertext as one string.
				while ((data = in.readLine()) != null) {
					s += data;
					j += 1;
				}
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			List<UserInfo> userList = new ArrayList<UserInfo>();
			// An empty file gives null. configName becomes the per-password key, so it must match
			// the name serializeUsers used when writing.
			if (!s.equals("")) {
				try {
					return parseUsers(GameCipher.decrypt(s, dirName), configName);
				} catch (Exception e) {
					e.printStackTrace();
					return userList;
				}
			}
			return null;
		}

	}

	/**
	 * 保存多用户数据
	 * 
	 * @param userInfo
	 */
	public void saveAccount(Context activity, UserInfo userInfo) {
		// Entries are matched by uname. A match keeps its old password when the new one is empty
		// and takes the new vname, platform, auth and adult values; an unknown uname is appended
		// at the end.
		List<UserInfo> userList = loadUsers(activity);
		if (userList == null) {
			userList = new ArrayList<UserInfo>();
			userList.add(userInfo);
		} else {
			boolean exist = false;
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).getUname().equals(userInfo.getUname())) {
					// uname已存在,找到位置覆盖用户信息
					exist = true;
					if (!TextUtils.isEmpty(userInfo.getPwd())) {
						userList.get(i).setPwd(userInfo.getPwd());
					}
					userList.get(i).setVname(userInfo.getVname());
					userList.get(i).setPlatform(userInfo.getPlatform());
					userList.get(i).setAdult(userInfo.isAdult());
					userList.get(i).setAuth(userInfo.isAuth());
				}
			}
			if (!exist) {
				userList.add(userInfo);
			}
		}
		try {
			File file = getUserFile(activity, resolveFileName(activity));
			if (file.exists()) {
				// false opens the file to overwrite, not append, so the file always holds exactly
				// the latest list.
				try (FileWriter fileWriter = new FileWriter(file.getAbsolutePath(), false)) {
					fileWriter.write(GameCipher.encrypt(serializeUsers(userList), dirName));
				}

			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * 删除单个用户信息
	 * 
	 * @param uname
	 */
	public void removeUser(Context activity, String uname) {
		// Keeps every entry whose uname differs. Removing the last one makes serializeUsers return
		// null, encrypt turns that into "", and the empty file then loads as null.
		List<UserInfo> userList = loadUsers(activity);
		if (userList != null) {

			List<UserInfo> newUserList = new ArrayList<UserInfo>();
			for (UserInfo user : userList) {
				if (!user.getUname().equals(uname)) {
					newUserList.add(user);
				}
			}

			try {
				File file = getUserFile(activity, resolveFileName(activity));
				if (file.exists()) {
					String userJson = serializeUsers(newUserList);
					try (FileWriter fileWriter = new FileWriter(file.getAbsolutePath(), false)) {
						fileWriter.write(GameCipher.encrypt(userJson, dirName));
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * getString throws when uname, vname or pwd is absent, while platform, auth and adult default
	 * to null, false and false. Any error discards the whole list and returns null.
	 */
	public List<UserInfo> parseUsers(String json, String key) {
		List<UserInfo> userList = null;
		LogUtil.log("---->UserInfo:" + json);
		try {
			JSONObject jsonObj = new JSONObject(json);
			userList = new ArrayList<UserInfo>();
			JSONArray jsonArray = jsonObj.getJSONArray("user");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject temp = jsonArray.getJSONObject(i);
				UserInfo userInfo = new UserInfo();
				userInfo.setUname(temp.getString("uname"));
				userInfo.setVname(temp.getString("vname"));
				userInfo.setPwd(GameCipher.decrypt(temp.getString("pwd"), key));
				userInfo.setPlatform(temp.optString("platform", null));
				userInfo.setAuth(temp.optBoolean("auth"));
				userInfo.setAdult(temp.optBoolean("adult"));
				userList.add(userInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			userList = null;
		}
		return userList;
	}

	/**
	 * Returns null for a null or empty list. Each password is encrypted with the current file name
	 * as key, and the caller then encrypts the whole JSON again with dirName.
	 */
	public String serializeUsers(List<UserInfo> userList) {
		String json = null;
		try {
			if (userList != null && userList.size() > 0) { // 集合元素不为空
				JSONObject objFather = new JSONObject();
				JSONArray userInfoArray = new JSONArray();
				for (int i = 0; i < userList.size(); i++) {
					JSONObject objUI = new JSONObject();
					objUI.put("uname", userList.get(i).getUname());
					objUI.put("vname", userList.get(i).getVname());
					objUI.put("pwd", GameCipher.encrypt(userList.get(i).getPwd(), resolveFileName(context)));
					objUI.put("platform", userList.get(i).getPlatform());
					objUI.put("auth", userList.get(i).isAuth());
					objUI.put("adult", userList.get(i).isAdult());
					userInfoArray.put(objUI);
				}
				objFather.put("user", userInfoArray);
				json = objFather.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	public void deleteUserFile(Context activity) {
		// Deletes only the file for the current pid; files named for other pids stay.
		File infoFile = getUserFile(activity, resolveFileName(activity));
		if (infoFile.exists()) {
			infoFile.delete();
		}
	}

	/**
	 * Creates an empty file when it is missing, so callers normally see exists() as true.
	 */
	public File getUserFile(Context activity, String configName) {
		File infoFile = new File(ensureDataDir(activity) + File.separator + configName);
		try {
			if (!infoFile.exists()) {
				infoFile.createNewFile();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return infoFile;
	}

	/**
	 * 清除用户信息
	 */
	public void clearUsers(Context activity) {
		deleteUserFile(activity);
	}
}
