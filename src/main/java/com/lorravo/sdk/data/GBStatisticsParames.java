/*
 * A plain holder passed to the GBData event methods. Each field is set and read only through its
 * own setter and getter. Fields never set stay null, or 0 for payAmount and productNum.
 */
package com.lorravo.sdk.data;

/**
 * 统计事件的参数
 */
public class GBStatisticsParames {
	/**
	 * A String here, unlike the int login type in LoginResult.
	 */
	private String loginType;
	private String serverId;
	private String payOrderNumber;
	/**
	 * payAmount and productNum are ints, while the ids, type names and roleLevel are strings, so a
	 * numeric level must be turned into text before setRoleLevel.
	 */
	private int payAmount;
	private String currencyType;
	private String paymentType;
	private int productNum;
	private String productId;
	private String roleName;
	private String roleId;
	private String roleLevel;

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getPayOrderNumber() {
		return payOrderNumber;
	}

	public void setPayOrderNumber(String payOrderNumber) {
		this.payOrderNumber = payOrderNumber;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}
}
