// Stand-in for the ad SDK (com.bdtt.sdk.wmsdk), not the real service: render() makes a plain view that
// names the ad; a click on it is an ad click, its showing in a window an ad show, and a long click
// stands for choosing a reason in the dislike popup.
package com.bdtt.sdk.wmsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
	private final Context mContext;
	private final float mWidth;
	private final String mText;
	private ExpressAdInteractionListener mListener;
	private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

	TTNativeExpressAd(Context context, float width, String text) {
		mContext = context;
		mWidth = width;
		mText = text;
	}

	public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
		mListener = listener;
	}

	/**
	 * The activity is ignored here; the SDK uses it to show its dislike popup.
	 */
	public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
		mDislikeCallback = callback;
	}

	/**
	 * Renders at once and always succeeds with height 0; the SDK renders asynchronously and may
	 * call onRenderFail.
	 */
	public void render() {
		TextView view = new TextView(mContext);
		view.setText(mText);
		float density = mContext.getResources().getDisplayMetrics().density;
		view.setLayoutParams(new ViewGroup.LayoutParams(Math.round(mWidth * density), ViewGroup.LayoutParams.WRAP_CONTENT));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onAdClicked(v, 0);
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				mDislikeCallback.onSelected(0, mText);
				return true;
			}
		});
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				mListener.onAdShow(v, 0);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
			}
		});
		mListener.onRenderSuccess(view, mWidth, 0);
	}

	public interface ExpressAdInteractionListener {
		void onAdClicked(View view, int type);

		void onAdShow(View view, int type);

		void onRenderFail(View view, String msg, int code);

		void onRenderSuccess(View view, float width, float height);
	}
}
