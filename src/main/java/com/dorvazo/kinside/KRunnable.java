package com.dorvazo.kinside;

/**
 * Work whose getResponse runs on a background thread; onResutl or onCancel then runs on the UI
 * thread.
 */
interface KRunnable {
	
	String getResponse();

	void onResutl(String json);

	void onCancel();
}
