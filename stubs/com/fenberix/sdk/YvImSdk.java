/*
 * Stand-in for the Yunva IM library and its server (neither can be had here). Members called by
 * YvIMImpl only. Each command is answered with the result incident that YvMessageType pairs with
 * its request (X_REQ answered by X_RESP; a request without a pair gets no answer): a JSON object
 * with "incident", "result" (RESP_CODE_SUCCESS once initialised, RESP_CODE_FAILURE before) and the
 * packet's fields by tag under "fields". YvImJsonCallback hands the answers back in order.
 */
package com.fenberix.sdk;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YvImSdk {
	private static final LinkedList<JSONObject> answers = new LinkedList<JSONObject>();
	private static boolean inited = false;

	public static synchronized void YvInitSdk(long appId, String sqlPath, boolean isTest) {
		inited = true;
	}

	public static synchronized void YvRelease() {
		inited = false;
		answers.clear();
	}

	/**
	 * The next answer, or an empty object when there is none.
	 */
	public static synchronized JSONObject YvImJsonCallback() {
		return answers.isEmpty() ? new JSONObject() : answers.removeFirst();
	}

	public void YvSendCmd(int module, int request, int parser) {
		Map<Byte, List<Object>> fields = YvPacketSdk.take(parser);
		Integer response = responseOf(request);
		if (response == null) {
			return;
		}
		try {
			JSONObject packet = new JSONObject();
			for (Map.Entry<Byte, List<Object>> field : fields.entrySet()) {
				packet.put(String.valueOf(field.getKey()), new JSONArray(field.getValue()));
			}
			synchronized (YvImSdk.class) {
				answers.add(new JSONObject().put("incident", response)
						.put("result", inited ? YvMessageType.RESP_CODE_SUCCESS : YvMessageType.RESP_CODE_FAILURE)
						.put("fields", packet));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Integer responseOf(int request) {
		try {
			for (Field field : YvMessageType.class.getFields()) {
				if (field.getName().endsWith("_REQ") && field.getType() == int.class && field.getInt(null) == request) {
					String name = field.getName();
					return YvMessageType.class.getField(name.substring(0, name.length() - 4) + "_RESP").getInt(null);
				}
			}
		} catch (NoSuchFieldException e) {
			return null;
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return null;
	}
}
