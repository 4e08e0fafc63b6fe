/*
 * Checked exception whose message is kept in its own field and returned unchanged by getMessage.
 */
package com.dorvazo.kinside.exception;

public class HttpException extends Exception {
    
    private static final long serialVersionUID = 1L;

    private String message = null;

    /**
     * 构造异常并保存信息
     * @param msg 异常信息
     */
    public HttpException(String msg) {
        super(msg);
        this.message = msg;
    }
    /**
     * 返回异常信息
     */
    @Override
    public String getMessage() {
        return message;
    }
}
