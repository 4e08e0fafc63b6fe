/*
 * Mutable record pairing a recharge's CP order number and platform order number with the
 * platform's amount, status and time and the game's own status and arrival time. Every value, the
 * amount included, is held as a String, filled either through the full constructor or the setters.
 */
package com.dorvazo.kinside.platform.bean;

/**
 * 充值订单信息
 *
 */
public class KRechargeInfo {
    private String corder=""; //cp订单号
    private String porder=""; //平台订单号
    /**
     * Amount is kept as text, so callers must parse it before any arithmetic; the default is the
     * empty string.
     */
    private String pamout=""; //充值金额
    private String pstatus=""; //平台充值状态
    private String ptime=""; //平台订单时间
    private String gstatus=""; //游戏充值状态
    private String gtime=""; //游戏到账时间
    /**
     * Leaves all seven fields as empty strings for setter-based filling.
     */
    public KRechargeInfo() {
        super();
    }
    /**
     * Arguments are stored in the order corder, porder, amount, platform status, platform time,
     * game status, game time; since all are strings, swapping two still compiles.
     */
    public KRechargeInfo(String corder, String porder,
                         String pamout, String pstatus, String ptime , String gstatus , String gtime) {
        super();
        this.corder = corder;
        this.porder = porder;
        this.pamout = pamout;
        this.pstatus = pstatus;
        this.ptime = ptime;
        this.gstatus = gstatus;
        this.gtime = gtime;
    }

    
    public String getCorder() {
		return corder;
	}
	public void setCorder(String corder) {
		this.corder = corder;
	}
	public String getPorder() {
		return porder;
	}
	public void setPorder(String porder) {
		this.porder = porder;
	}
	public String getPamout() {
		return pamout;
	}
	public void setPamout(String pamout) {
		this.pamout = pamout;
	}
	public String getPstatus() {
		return pstatus;
	}
	public void setPstatus(String pstatus) {
		this.pstatus = pstatus;
	}
	public String getPtime() {
		return ptime;
	}
	public void setPtime(String ptime) {
		this.ptime = ptime;
	}
	public String getGstatus() {
		return gstatus;
	}
	public void setGstatus(String gstatus) {
		this.gstatus = gstatus;
	}
	public String getGtime() {
		return gtime;
	}
	public void setGtime(String gtime) {
		this.gtime = gtime;
	}
    
    
	/**
	 * Prints all seven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "KRoleInfo [corder=" + corder + ",  porder=" + porder
				+ ", pamout=" + pamout + ", pstatus=" + pstatus + ", ptime="
				+ ptime + ", gstatus=" + gstatus + ", gtime=" + gtime + "]";
	}
    
}
