/*
 * Contract for clearing the project directory; obj identifies who receives the completion event.
 */
package com.dravano.engine.ext.dt;

public interface DeleteFileInterface {
	public void MobiMiragecyDeleteFile(int obj);
}
