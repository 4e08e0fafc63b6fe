package com.dorvazo.kinside;

/**
 * Work whose getResponse runs on a background thread; onResult or onCancel then runs on the UI
 * thread.
 */
interface KRunnable {
	
	String getResponse();

	void onResult(String json);

	void onCancel();
}
