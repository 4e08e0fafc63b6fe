/*
 * Stand-in for the UC game SDK: one of its errors.
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
