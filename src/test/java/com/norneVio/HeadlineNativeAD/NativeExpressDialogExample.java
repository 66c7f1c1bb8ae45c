/*
 * Runs one ad through load, show and cancel on a Robolectric activity and prints each listener
 * callback, so the order the calls arrive in can be seen on the console.
 */
package com.norneVio.HeadlineNativeAD;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.norneVio.ADAgents.HeadlineExpress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 示例: an app's part, on an Activity from Robolectric. Run: mvn -B test -Dtest=NativeExpressDialogExample
 */
@RunWith(RobolectricTestRunner.class)
public class NativeExpressDialogExample {
	
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Without a client, a load gives no callback at all, so init must come before loading.
		HeadlineExpress.init(activity);
		
		NativeExpressDialog ad = new NativeExpressDialog(activity, "901121");
		ad.loadNativeExpressAd(new NativeExpressDialog.DialogADListener() {
			public void onADError(View adView, int code, String message) { System.out.println("onADError " + code + " " + message); }
			public void onADLoaded(View adView) { System.out.println("onADLoaded"); }
			public void onADPresent(View adView) { System.out.println("onADPresent"); }
			public void onADClosed(View adView) { System.out.println("onADClosed"); }
			public void onADClicked(View adView) { System.out.println("onADClicked"); }
		});
		
		// The stub client answers before loadNativeExpressAd returns, so readiness is already
		// settled here.
		if (ad.isReady()) {
			ad.showAD();
			// Runs the main looper's queued tasks so the dialog state read next reflects showAD.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
		}
		// Reports onADClosed whether or not the ad was shown.
		ad.cancleAD();
	}
}
