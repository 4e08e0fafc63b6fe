package com.dravano.engine.ext.yaya;

/**
 * 消息类型
 */
enum YaYaMessageType {
    /** 语音文件 */
    VOICE_MSG,
    /** 文本类型 */
    TXT_MSG
}
