/*
 * Host stand-in for the device's microphone: Robolectric's MediaRecorder writes nothing, so this
 * one writes what a microphone that hears silence gives, an AMR-NB file of silent frames (one per
 * 20 ms recorded) at the output path it was given.
 */
package engine;

import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
	private String path;
	private long startedAt;

	@Override
	@Implementation
	protected void setOutputFile(String path) {
		super.setOutputFile(path);
		this.path = path;
	}

	/** As a real recorder does, prepare opens the output file, and fails where it can't. */
	@Override
	@Implementation
	protected void prepare() {
		try {
			new FileOutputStream(path).close();
		} catch (IOException e) {
			// A file that can't be opened gives IllegalStateException in this stub, unlike
			// Android's MediaRecorder, whose prepare throws an IOException.
			throw new IllegalStateException(e);
		}
		super.prepare();
	}

	@Override
	@Implementation
	protected void start() {
		super.start();
		startedAt = SystemClock.uptimeMillis();
	}

	@Override
	@Implementation
	protected void stop() {
		super.stop();
		try {
			FileOutputStream out = new FileOutputStream(path);
			out.write("#!AMR\n".getBytes("US-ASCII"));
			for (long t = startedAt; t < SystemClock.uptimeMillis(); t += 20) {
				out.write(0x7C);
			}
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
