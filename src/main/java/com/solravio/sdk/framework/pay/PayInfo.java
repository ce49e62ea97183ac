/*
 * Holds one payment order as strings: amount, order number, name, an extra field, and the role and
 * server it is for. Nothing is validated or converted. copy overwrites every field of the target
 * with the source's, so afterwards both refer to the same strings.
 */
package com.solravio.sdk.framework.pay;

public class PayInfo
{
	private String amount;
	private String orderNo;
	private String name;
	private String ext;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;

	/**
	 * The target comes first and the source second. A null for either throws NullPointerException
	 * on the first assignment.
	 */
	public static void copy(PayInfo to, PayInfo from) {
		to.amount = from.amount;
		to.orderNo = from.orderNo;
		to.name = from.name;
		to.ext = from.ext;
		to.roleId = from.roleId;
		to.roleName = from.roleName;
		to.roleLevel = from.roleLevel;
		to.serverId = from.serverId;
		to.serverName = from.serverName;
	}

	public String getAmount() { return amount; }

	public void setAmount(String amount) { this.amount = amount; }

	public String getOrderNo() { return orderNo; }

	public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public String getExt() { return ext; }

	public void setExt(String ext) { this.ext = ext; }

	public String getRoleId() { return roleId; }

	public void setRoleId(String roleId) { this.roleId = roleId; }

	public String getRoleName() { return roleName; }

	public void setRoleName(String roleName) { this.roleName = roleName; }

	public String getRoleLevel() { return roleLevel; }

	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

	public String getServerId() { return serverId; }

	public void setServerId(String serverId) { this.serverId = serverId; }

	public String getServerName() { return serverName; }

	public void setServerName(String serverName) { this.serverName = serverName; }
}
