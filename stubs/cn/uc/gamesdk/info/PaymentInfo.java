/*
 * Stand-in for the UC game SDK: one payment.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private float amount;
	private String customInfo;
	private int serverId;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
