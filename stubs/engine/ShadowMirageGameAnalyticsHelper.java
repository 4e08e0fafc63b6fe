/*
 * Engine stand-in: receives the online config that MirageGameAnalyticsHelper hands to the engine.
 */
package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.DorvaZo.sdk.umeng.MirageGameAnalyticsHelper;

@Implements(MirageGameAnalyticsHelper.class)
public class ShadowMirageGameAnalyticsHelper {

	@Implementation
	protected static void onlineConfigureChanged(String data) {
		Engine.record("onlineConfigureChanged", data);
	}
}
