// Stand-in for the ad SDK (com.bdtt.sdk.wmsdk), not the real service: an ad request's code id and accepted width.
package com.bdtt.sdk.wmsdk;

public class AdSlot {
	String mCodeId;
	float mExpressWidth;

	public static class Builder {
		private final AdSlot mSlot = new AdSlot();

		public Builder setCodeId(String codeId) {
			mSlot.mCodeId = codeId;
			return this;
		}

		/**
		 * This stub ignores deep link, count, image size and height; the SDK's slot keeps them.
		 */
		public Builder setSupportDeepLink(boolean supportDeepLink) {
			return this;
		}

		public Builder setAdCount(int adCount) {
			return this;
		}

		// Sizes in dp; a height of 0 lets the ad choose its own.
		public Builder setExpressViewAcceptedSize(float width, float height) {
			mSlot.mExpressWidth = width;
			return this;
		}

		public Builder setImageAcceptedSize(int width, int height) {
			return this;
		}

		public AdSlot build() {
			return mSlot;
		}
	}
}
