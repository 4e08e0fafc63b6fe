/*
 * Immutable holder of one order's internal ID, platform ID, custom fields and status, set once by
 * the constructor and read back only through getters.
 */
package com.dorvazo.kinside.platform.bean;

/**
 * 订单信息
 */
public class KOrderInfo {
	private String innerOrderID = "";
	private String platformOrderID = "";
	private String customFields = "";
	private String status = "";

	/**
	 * The orderID argument is what getOrderID later returns; a null argument stays null because
	 * the "" initializers are overwritten here.
	 */
	public KOrderInfo(String orderID, String platformOrderID,
			String customFields, String status) {
		super();
		this.innerOrderID = orderID;
		this.platformOrderID = platformOrderID;
		this.customFields = customFields;
		this.status = status;
	}

	public String getOrderID() {
		return innerOrderID;
	}

	public String getPlatformOrderID() {
		return platformOrderID;
	}

	public String getCustomFields() {
		return customFields;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "KOrderInfo [status=" + status + "orderID=" + innerOrderID
				+ "platformOrderID=" + platformOrderID + ", customFields="
				+ customFields + "]";
	}
}
