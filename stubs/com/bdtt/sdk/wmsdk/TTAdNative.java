// Stand-in for the ad SDK (com.bdtt.sdk.wmsdk), not the real service: the client that loads ads.
package com.bdtt.sdk.wmsdk;

import java.util.List;

public interface TTAdNative {
	void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

	void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener);

	interface NativeExpressAdListener {
		void onError(int code, String message);

		void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
	}
}
