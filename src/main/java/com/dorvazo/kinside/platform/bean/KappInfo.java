/*
 * Mutable set of five string values describing an application: its ID, channel, channel version,
 * kinside version and mirage version, all defaulting to empty strings and settable individually or
 * together through the constructor.
 */
package com.dorvazo.kinside.platform.bean;

/**
 * 应用信息
 */
public class KappInfo {
    public KappInfo() {
        super();
    }
    /**
     * Copies the five arguments in the order id, channel, channelver, kinsidever, miragever; null
     * arguments are stored as null.
     */
    public KappInfo(String id , String channel,String channelver,
                    String kinsidever, String miragever) {
        super();
        this.id = id;
        this.channel = channel;
        this.channelver = channelver;
        this.kinsidever = kinsidever;
        this.miragever = miragever;
    }

    private String id="";
    private String channel="";
    private String channelver="";
    private String kinsidever="";
    private String miragever="";
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getChannel() {
		return channel;
	}
	public void setChannel(String channel) {
		this.channel = channel;
	}
	public String getChannelver() {
		return channelver;
	}
	public void setChannelver(String channelver) {
		this.channelver = channelver;
	}
	public String getKinsidever() {
		return kinsidever;
	}
	public void setKinsidever(String kinsidever) {
		this.kinsidever = kinsidever;
	}
	public String getMiragever() {
		return miragever;
	}
	public void setMiragever(String miragever) {
		this.miragever = miragever;
	}
	/**
	 * Prints the five fields in declaration order.
	 */
	@Override
	public String toString() {
		return "KRoleInfo [id=" + id + ",  channel=" + channel
				+ ", channelver=" + channelver + ", kinsidever=" + kinsidever
				+ ", miragever=" + miragever + "]";
	}
    

    
}
