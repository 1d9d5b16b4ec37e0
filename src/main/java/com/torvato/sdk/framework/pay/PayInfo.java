/*
 * Mutable bean holding one payment request's amount, order fields, pass-through fields and role
 * and server details, all as strings.
 */
package com.torvato.sdk.framework.pay;

public class PayInfo
{
	
	/**
	 * Amount is kept as a string, so no numeric parsing or range check happens here.
	 */
	private String money;	// 支付面额
	private String orderNo;		// 订单号
	private String orderNoM;
	private String orderName;	// 订单名称
	private String orderExt;	// 透传字段
	private String orderExtM;	// 透传字段
	private String roleId;		// 角色ID
	private String roleName;	// 角色名称
	private String roleLevel;	// 角色等级
	private String serverId;	// 服务器ID
	private String serverName;	// 服务器名称
	
	public String getMoney()
	{
		return money;
	}
	public String getOrderExt()
	{
		return orderExt;
	}
	public String getOrderExtM()
	{
		return orderExtM;
	}
	public String getOrderName()
	{
		return orderName;
	}
	public String getOrderNo()
	{
		return orderNo;
	}
	public String getOrderNoM()
	{
		return orderNoM;
	}
	public String getRoleId()
	{
		return roleId;
	}
	public String getRoleLevel()
	{
		return roleLevel;
	}
	public String getRoleName()
	{
		return roleName;
	}
	public String getServerId()
	{
		return serverId;
	}
	public String getServerName()
	{
		return serverName;
	}
	
	/**
	 * Labels use snake_case names such as order_no rather than the field names; null fields print
	 * as "null".
	 */
	@Override
	public String toString()
	{
		return "PayInfoBean [money=" + money + ", order_no=" + orderNo
				+ ", order_no_m=" + orderNoM + ", order_name=" + orderName
				+ ", order_ext=" + orderExt + ", order_ext_m=" + orderExtM
				+ ", role_id=" + roleId + ", role_name=" + roleName
				+ ", role_level=" + roleLevel + ", server_id=" + serverId
				+ ", server_name=" + serverName + "]";
	}
	public void setMoney(String money)
	{
		this.money = money;
	}
	public void setOrderExt(String orderExt)
	{
		this.orderExt = orderExt;
	}
	public void setOrderExtM(String orderExtM)
	{
		this.orderExtM = orderExtM;
	}
	public void setOrderName(String orderName)
	{
		this.orderName = orderName;
	}
	public void setOrderNo(String orderNo)
	{
		this.orderNo = orderNo;
	}
	public void setOrderNoM(String orderNoM)
	{
		this.orderNoM = orderNoM;
	}
	public void setRoleId(String roleId)
	{
		this.roleId = roleId;
	}
	public void setRoleLevel(String roleLevel)
	{
		this.roleLevel = roleLevel;
	}
	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}
	public void setServerId(String serverId)
	{
		this.serverId = serverId;
	}
	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}
	
	/**
	 * Overwrites every one of the eleven fields of to with the values from from, including nulls,
	 * so nothing already in to survives. Both arguments must be non-null. Strings are immutable,
	 * so sharing the references is enough.
	 */
	public static void copyFrom(PayInfo to, PayInfo from) {
		to.setMoney(from.getMoney());
		to.setOrderExt(from.getOrderExt());
		to.setOrderExtM(from.getOrderExtM());
		to.setOrderName(from.getOrderName());
		to.setOrderNo(from.getOrderNo());
		to.setOrderNoM(from.getOrderNoM());
		to.setRoleId(from.getRoleId());
		to.setRoleLevel(from.getRoleLevel());
		to.setRoleName(from.getRoleName());
		to.setServerId(from.getServerId());
		to.setServerName(from.getServerName());
	}
}
