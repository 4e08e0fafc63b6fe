/*
 * Mutable description of one game role: its server ID and name, owning user ID, role ID and name,
 * and an integer rank. It is built either empty with defaults and filled through setters, or fully
 * through the six-argument constructor.
 */
package com.dorvazo.kinside.platform.bean;

/**
 * 游戏角色信息
 */
public class KRoleInfo
{

	/**
	 * Keeps the defaults: empty strings everywhere and rank 1.
	 */
	public KRoleInfo()
	{
		super();
	}
	
	/**
	 * Sets all six fields in declaration order; the rank argument replaces the default of 1 even
	 * when it is zero or negative.
	 */
	public KRoleInfo(String server_ID, String server_name, String gameUser_ID,
			String role_ID, String role_name, int role_rank) {
		super();
		this.server_ID = server_ID;
		this.server_name = server_name;
		this.gameUser_ID = gameUser_ID;
		this.role_ID = role_ID;
		this.role_name = role_name;
		this.role_rank = role_rank;
	}

	private String server_ID=""; //区服ID
	
	private String server_name=""; //区服名称
	
	private String gameUser_ID=""; //游戏用户ID
	
	private String role_ID=""; //角色ID
	
	private String role_name=""; //角色名称
	
	private int role_rank=1; //角色等级

	public String getServer_ID()
	{
		return server_ID;
	}

	public void setServer_ID(String server_ID)
	{
		this.server_ID = server_ID;
	}

	public String getServer_name()
	{
		return server_name;
	}

	public void setServer_name(String server_name)
	{
		this.server_name = server_name;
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

	public String getRole_name()
	{
		return role_name;
	}

	public void setRole_name(String role_name)
	{
		this.role_name = role_name;
	}

	public int getRole_rank()
	{
		return role_rank;
	}

	public void setRole_rank(int role_rank)
	{
		this.role_rank = role_rank;
	}

	/**
	 * Lists the six fields in declaration order for logging.
	 */
	@Override
	public String toString() {
		return "KRoleInfo [server_ID=" + server_ID + ", server_name="
				+ server_name + ", gameUser_ID=" + gameUser_ID + ", role_ID="
				+ role_ID + ", role_name=" + role_name + ", role_rank="
				+ role_rank + "]";
	}
	
	
	
}
