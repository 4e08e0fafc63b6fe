/*
 * Plain holder for display strings covering version, total time, frames, memory, cpu, battery and
 * three traffic figures. Each field is a matching getter and setter pair with no parsing,
 * validation or conversion. Every field starts as an empty string, so a getter returns "" rather
 * than null until its setter runs. A setter stores whatever it is given, including null.
 */
package com.DorvaZo.sdk.bean;

/**
 * 设置与获取需要显示的内容：帧数、cpu、内存、时间等。
 */

public class DorvaZoShowInformationBean {
    /**
     * Values are kept as the text the caller supplies. Units and number formatting are therefore
     * decided outside this bean.
     */
    private String version = "";
    private String totleTime = "";
    private String frames = "";
    private String allowMemory = "";
    private String occupationMemory = "";
    private String cpu = "";
    private String battery = "";
    /**
     * The three traffic values are independent: setting one never updates another, so keeping them
     * consistent with each other is up to the caller.
     */
    private String totalTraffic = "";
    private String thisTimeTraffic = "";
    private String currentTraffic = "";

    public String getTotalTraffic() {
        return totalTraffic;
    }

    /**
     * Stores the argument as-is into totalTraffic. A null argument makes getTotalTraffic return
     * null instead of the initial empty string.
     */
    public void setTotalTraffic(String total) {
        this.totalTraffic = total;
    }

    public String getThisTimeTraffic() {
        return thisTimeTraffic;
    }

    public void setThisTimeTraffic(String thisTimeTraffic) {
        this.thisTimeTraffic = thisTimeTraffic;
    }

    public String getCurrentTraffic() {
        return currentTraffic;
    }

    public void setCurrentTraffic(String currentTraffic) {
        this.currentTraffic = currentTraffic;
    }


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTotleTime() {
        return totleTime;
    }

    public void setTotleTime(String totleTime) {
        this.totleTime = totleTime;
    }

    public String getFrames() {
        return frames;
    }

    public void setFrames(String frames) {
        this.frames = frames;
    }

    public String getAllowMemory() {
        return allowMemory;
    }

    public void setAllowMemory(String allowMemory) {
        this.allowMemory = allowMemory;
    }

    public String getOccupationMemory() {
        return occupationMemory;
    }

    public void setOccupationMemory(String occupationMemory) {
        this.occupationMemory = occupationMemory;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }




}
