/*
 * Logs a marker in setUp, tearDown and runTest under the TAG tag, around the standard Android test
 * case flow.
 */
package com.DorvaZo.sdk.test;

import android.test.AndroidTestCase;
import android.util.Log;

public class AnimationTest extends AndroidTestCase {
    private static final String TAG = "mobi2sns";

    @Override
    protected void setUp() throws Exception {
        Log.i(TAG, "---------setUp()---------");
        super.setUp();
    }

    @Override
    protected void tearDown() throws Exception {
        Log.i(TAG, "---------tearDown()---------");

        super.tearDown();

    }

    @Override
    protected void runTest() throws Throwable {
        // The marker is logged after super.runTest, so it appears only when the test finished
        // without throwing.
        super.runTest();
        Log.i(TAG, "---------runTest()---------");

    }
}
