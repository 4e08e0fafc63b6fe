/*
 * Stand-in for the UC game SDK: its callback.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int code, T data);
}
