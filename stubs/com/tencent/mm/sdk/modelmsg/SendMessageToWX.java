/*
 * Stand-in for the WeChat open SDK: the share request and its response.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendMessageToWX {
	public static final int TYPE = 2;

	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return TYPE;
		}

		/**
		 * A message needs its content, and a thumbnail of at most 32 KB.
		 */
		@Override
		public boolean checkArgs() {
			return message != null && message.mediaObject != null
					&& (message.thumbData == null || message.thumbData.length <= 32 * 1024);
		}
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() {
			return TYPE;
		}
	}
}
