// Stand-in for the ad SDK (com.bdtt.sdk.wmsdk), not the real service: no network; a load with an empty
// code id fails, any other hands on one ad for its slot.
package com.bdtt.sdk.wmsdk;

import android.content.Context;

import java.util.Collections;

public class TTAdNativeClient implements TTAdNative {
	private static final int ERROR_NO_CODE_ID = 1;
	private final Context mContext;

	public TTAdNativeClient(Context context) {
		mContext = context;
	}

	@Override
	public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
		load(adSlot, listener, "native express ad ");
	}

	@Override
	public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
		load(adSlot, listener, "interaction express ad ");
	}

	/**
	 * Calls the listener before returning, whereas the SDK answers later, once its request
	 * completes.
	 */
	private void load(AdSlot adSlot, NativeExpressAdListener listener, String kind) {
		if (adSlot.mCodeId == null || adSlot.mCodeId.isEmpty()) {
			listener.onError(ERROR_NO_CODE_ID, "code id is empty");
			return;
		}
		listener.onNativeExpressAdLoad(Collections.singletonList(
				new TTNativeExpressAd(mContext, adSlot.mExpressWidth, kind + adSlot.mCodeId)));
	}
}
