/*
 * Engine stand-in: the engine's OpenSL player calls. createPlayer stands in for the engine making
 * a player: when the sound file (an asset, or a path when no asset manager is given) can be opened
 * it numbers a new player and hands it back through setPlayerObjectAndPlayerItf, as the engine
 * does; every other call is only received.
 */
package engine;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.DorvaZo.sdk.DorvaZoMediaClient;

@Implements(DorvaZoMediaClient.class)
public class ShadowDorvaZoMediaClient {
	private static int players = 0;

	@RealObject
	private DorvaZoMediaClient client;

	@Implementation
	protected boolean createPlayer(AssetManager assetManager, String file) {
		Engine.record("createPlayer", file);
		try {
			if (assetManager != null) {
				assetManager.open(file).close();
			} else if (!new File(file).exists()) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
		players++;
		client.setPlayerObjectAndPlayerItf(1000 + players, 2000 + players);
		return true;
	}

	@Implementation
	protected void PLAY(int type, boolean isLoop, int playMode) {
		Engine.record("PLAY", type, isLoop, playMode);
	}

	@Implementation
	protected void PAUSE(int type) {
		Engine.record("PAUSE", type);
	}

	@Implementation
	protected void RESUME(int type) {
		Engine.record("RESUME", type);
	}

	@Implementation
	protected void STOP(int type) {
		Engine.record("STOP", type);
	}

	@Implementation
	protected void REWIND(int type) {
		Engine.record("REWIND", type);
	}

	@Implementation
	protected void SETVOLUME(int type, int volume) {
		Engine.record("SETVOLUME", type, volume);
	}

	@Implementation
	protected boolean ISPLAYING(int type) {
		Engine.record("ISPLAYING", type);
		return false;
	}

	@Implementation
	protected long GETDURITON(int type) {
		Engine.record("GETDURITON", type);
		return 0;
	}

	@Implementation
	protected long GETPOSITION(int type) {
		Engine.record("GETPOSITION", type);
		return 0;
	}

	@Implementation
	protected static void MediaCompletJni(int handle) {
		Engine.record("MediaCompletJni", handle);
	}
}
