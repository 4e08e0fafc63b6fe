/*
 * Holds one chat message as a plain mutable bean: a YaYaMessageType tag plus voice and text
 * fields, each read and written through a getter and setter pair. There is no validation and there
 * are no defaults, so every field stays null until it is set. toString prints every field in
 * declaration order under the label ChatMessage.
 */
package com.dravano.engine.ext.yaya;

/**
 * 聊天消息实体类
 */
class YaYaChatMessage {
    
    private YaYaMessageType messageType;
    private String voiceUrl;
    private String fenberixId;
    private String voiceFilePath;
    /**
     * Kept as a String rather than a number, so the value is stored exactly as the caller
     * formatted it.
     */
    private String voiceDuration;
    private String text;
    
    @Override
    public String toString() {
        return "ChatMessage [messageType=" + messageType + ", voiceUrl=" + voiceUrl + ", fenberixId=" + fenberixId + ", voiceFilePath=" + voiceFilePath + ", voiceDuration=" + voiceDuration + ", text=" + text + "]";
    }
    
    public YaYaMessageType getMessageType() {
        return messageType;
    }
    public void setMessageType(YaYaMessageType messageType) {
        this.messageType = messageType;
    }
    public String getVoiceUrl() {
        return voiceUrl;
    }
    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
    public String getFenberixId() {
        return fenberixId;
    }
    public void setFenberixId(String fenberixId) {
        this.fenberixId = fenberixId;
    }
    public String getVoiceFilePath() {
        return voiceFilePath;
    }
    public void setVoiceFilePath(String voiceFilePath) {
        this.voiceFilePath = voiceFilePath;
    }
    public String getVoiceDuration() {
        return voiceDuration;
    }
    public void setVoiceDuration(String voiceDuration) {
        this.voiceDuration = voiceDuration;
    }
    public String getText() {
        return text;
    }
    public void setText(String text) {
        this.text = text;
    }
    
}
