/*
 * Mutable bean for one cached account: login name, vname, password, platform, and flags for
 * real-name check and adult status. Several alias accessors read or write the same three fields,
 * so changing one alias changes the others. UserInfoStore reads and writes these fields when it
 * saves and loads the account list.
 */
package com.torvato.sdk.framework.account;

/*
    多用户信息Bean类
*/
public class UserInfo {
	String vname ;
    String uname ;
    String pwd ;
    String platform ;
    /**
     * 用户是否实名认证
     */
    boolean auth;
    /**
     * 用户是否为成年人
     */
    boolean adult ;
    public String getVname() {
		return vname;
	}
	public void setVname(String vname) {
		this.vname = vname;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getPwd() {
		return pwd;
	}
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
	public String getPlatform() {
		return platform;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public boolean isAuth() {
		return auth;
	}
	public void setAuth(boolean auth) {
		this.auth = auth;
	}
	public boolean isAdult() {
		return adult;
	}
	public void setAdult(boolean adult) {
		this.adult = adult;
	}
	public String getUserName() {
		return uname;
	}
	public void setUserName(String uname) {
		this.uname = uname;
	}
	public String getDisplayName() {
		return vname;
	}
	public void setUserVname(String vname) {
		this.vname = vname;
	}
	/**
	 * getPhone, getAccount and getDisplayName all return vname, not a separate value.
	 */
	public String getPhone() {
		return vname;
	}
	public String getAccount() {
		return vname;
	}
	public String getPassword() {
		return pwd;
	}
	public void setPassword(String pwd) {
		this.pwd = pwd;
	}
	public void setUserPassword(String pwd) {
		this.pwd = pwd;
	}
	
	@Override
	public String toString() {
		// The password is included as stored in memory, which is plain text after parseUsers has
		// run.
		return "UserInfoBean [vname=" + vname + ", uname=" + uname + ", pwd="
				+ pwd + ", platform=" + platform + ", isAuth=" + auth
				+ ", isAdult=" + adult + "]";
	}
}
