/*
 * Mutable holder for one purchase request: server, user and role IDs, product name and ID, unit
 * price, count, a custom string and an integer change_rate. It is filled either all at once by the
 * full constructor or field by field through the setters, and the field initializers below supply
 * the values for anything left unset.
 */
package com.dorvazo.kinside.platform.bean;

/**
 * 充值信息
 */
public class KPayInfo
{

	/**
	 * Keeps the field defaults, so an otherwise untouched instance has price 0.1, count 1,
	 * change_rate 10 and empty strings.
	 */
	public KPayInfo()
	{
		super();
	}
	
	/**
	 * Assigns every field from its argument, replacing all defaults; null strings are stored as
	 * given.
	 */
	public KPayInfo(String server_ID, String gameUser_ID, String role_ID,
			String product_name, double product_price, int product_count,
			String custom_define, String product_ID,int change_rate) {
		super();
		this.server_ID = server_ID;
		this.gameUser_ID = gameUser_ID;
		this.role_ID = role_ID;
		this.product_name = product_name;
		this.product_price = product_price;
		this.product_count = product_count;
		this.custom_define = custom_define;
		this.product_ID = product_ID;
		this.change_rate = change_rate;
	}

	private String server_ID=""; //区服ID
	
	private String gameUser_ID=""; //游戏用户ID
	
	private String role_ID=""; //游戏角色ID
	
	private String product_name=""; //商品名称
	
	/**
	 * 0.1 has no exact binary double form, so arithmetic on this price carries rounding error.
	 */
	private double product_price=0.1; //商品单价
	
	private int product_count=1; //购买道具的数量
	
	private String custom_define=""; //自定义信息
	
	private String product_ID=""; //商品ID
	
	/**
	 * Applies only through the no-argument constructor; no setter or constructor check limits its
	 * range.
	 */
	private int change_rate=10;

	public String getServer_ID()
	{
		return server_ID;
	}

	public void setServer_ID(String server_ID)
	{
		this.server_ID = server_ID;
	}

	public String getGameUser_ID()
	{
		return gameUser_ID;
	}

	public void setGameUser_ID(String gameUser_ID)
	{
		this.gameUser_ID = gameUser_ID;
	}

	public String getRole_ID()
	{
		return role_ID;
	}

	public void setRole_ID(String role_ID)
	{
		this.role_ID = role_ID;
	}

	public String getProduct_name()
	{
		return product_name;
	}

	public void setProduct_name(String product_name)
	{
		this.product_name = product_name;
	}
	
	public double getProduct_price()
	{
		return product_price;
	}

	public void setProduct_price(double product_price)
	{
		this.product_price = product_price;
	}

	public int getProduct_count()
	{
		return product_count;
	}

	public void setProduct_count(int product_count)
	{
		this.product_count = product_count;
	}

	public String getCustom_define()
	{
		return custom_define;
	}

	public void setCustom_define(String custom_define)
	{
		this.custom_define = custom_define;
	}

	public String getProduct_ID()
	{
		return product_ID;
	}

	public void setProduct_ID(String product_ID)
	{
		this.product_ID = product_ID;
	}
	
	public int getChange_rate()
	{
		return change_rate;
	}

	public void setChange_rate(int change_rate)
	{
		this.change_rate = change_rate;
	}

	/**
	 * Lists all nine fields in declaration order, comma separated, for logging.
	 */
	@Override
	public String toString()
	{
		return "KPayInfo [server_ID=" + server_ID + ", gameUser_ID="
				+ gameUser_ID + ", role_ID=" + role_ID + ", product_name="
				+ product_name + ", product_price=" + product_price
				+ ", product_count=" + product_count + ", custom_define="
				+ custom_define + ", product_ID=" + product_ID
				+ ", change_rate=" + change_rate + "]";
	}


	
}
