// Stand-in for the ad SDK (com.bdtt.sdk.wmsdk), not the real service: the dislike popup's callback.
package com.bdtt.sdk.wmsdk;

public interface TTAdDislike {
	interface DislikeInteractionCallback {
		void onSelected(int position, String value);

		void onCancel();
	}
}
