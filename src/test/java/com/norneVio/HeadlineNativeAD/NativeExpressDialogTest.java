/*
 * Checks NativeExpressDialog against the stub SDK on Robolectric: which listener callbacks arrive,
 * in what order and with which arguments, and how the shown dialog's views behave. A dynamic proxy
 * records each callback into calls, and the helpers build an initialised ad, read the loaded view,
 * and show an ad after idling the main looper.
 */
package com.norneVio.HeadlineNativeAD;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norneVio.ADAgents.HeadlineExpress;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressDialogTest {
	
	// Each callback's name, in order of first arrival, with its last arguments.
	private final Map<String, Object[]> calls = new LinkedHashMap<>();
	/**
	 * The handler stores each call under its method's name; put's return value is dropped because
	 * the listener's methods return void.
	 */
	private final NativeExpressDialog.DialogADListener listener = (NativeExpressDialog.DialogADListener) Proxy.newProxyInstance(
			getClass().getClassLoader(), new Class<?>[] { NativeExpressDialog.DialogADListener.class },
			(proxy, method, args) -> calls.put(method.getName(), args));
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	
	private NativeExpressDialog dialog(String codeId) {
		HeadlineExpress.init(activity);
		return new NativeExpressDialog(activity, codeId);
	}
	
	private View loaded() {
		return (View) calls.get("onADLoaded")[0];
	}
	
	private Dialog shown() {
		NativeExpressDialog ad = dialog("901");
		ad.loadNativeExpressAd(listener);
		ad.showAD();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}
	
	@Test
	public void loadNativeExpressAd() {
		NativeExpressDialog ad = dialog("901");
		ad.loadNativeExpressAd(listener);
		assertTrue(ad.isReady());
		// The stub's text is its kind prefix plus the code id, so this also shows which load
		// method was used.
		assertEquals("native express ad 901", ((TextView) loaded()).getText().toString());
	}
	
	@Test
	public void loadInteractionExpressAd() {
		NativeExpressDialog ad = dialog("902");
		ad.loadInteractionExpressAd(listener);
		assertTrue(ad.isReady());
		assertEquals("interaction express ad 902", ((TextView) loaded()).getText().toString());
	}
	
	@Test
	public void loadErrors() {
		NativeExpressDialog ad = dialog("");
		ad.loadNativeExpressAd(listener);
		assertFalse(ad.isReady());
		// The stub reports code 1, yet the listener gets code 0 and no view, only the message.
		assertEquals(asList(null, 0, "code id is empty"), asList(calls.remove("onADError")));
		assertTrue(calls.isEmpty());
		
		// With no client, the load neither calls back nor throws.
		HeadlineExpress.mTTAdNative = null;
		new NativeExpressDialog(activity, "901").loadInteractionExpressAd(listener);
		assertTrue(calls.isEmpty());
	}
	
	@Test
	public void showAD() {
		Dialog dialog = shown();
		assertTrue(dialog.isShowing());
		ViewGroup frame = (ViewGroup) loaded().getParent();
		// The ad's parent frame lies in the dialog's window, with a white background and an image
		// at index 1, the close button clicked below.
		assertSame(dialog.getWindow().getDecorView(), frame.getRootView());
		assertEquals(Color.WHITE, ((ColorDrawable) frame.getBackground()).getColor());
		assertNotNull(((ImageView) frame.getChildAt(1)).getDrawable());
		assertEquals(asList("onADLoaded", "onADPresent"), new ArrayList<>(calls.keySet()));
		
		// Shown from onADLoaded, then closed and shown again.
		NativeExpressDialog ad = dialog("901");
		ad.loadNativeExpressAd((NativeExpressDialog.DialogADListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { NativeExpressDialog.DialogADListener.class },
				(proxy, method, args) -> {
					// The stub loads synchronously, so this showAD runs inside
					// loadNativeExpressAd.
					if (method.getName().equals("onADLoaded")) ad.showAD();
					return null;
				}));
		// Cancelling keeps the loaded ad: showAD works again without a new load.
		ad.cancleAD();
		ad.showAD();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
	
	@Test
	public void clickOnAd() {
		shown();
		// The stub turns this click into onAdClicked, and the dialog forwards it with the same
		// view.
		loaded().performClick();
		assertSame(loaded(), calls.get("onADClicked")[0]);
	}
	
	@Test
	public void closeButton() {
		Dialog dialog = shown();
		((ViewGroup) loaded().getParent()).getChildAt(1).performClick();
		assertFalse(dialog.isShowing());
		// onADClosed gets a null view here, not the ad view.
		assertArrayEquals(new Object[] { null }, calls.get("onADClosed"));
		
		calls.clear();
		NativeExpressDialog ad = dialog("901");
		ad.loadNativeExpressAd(listener);
		// Cancelling an ad that was never shown still reports onADClosed.
		ad.cancleAD();
		assertTrue(calls.containsKey("onADClosed"));
	}
	
	@Test
	public void dislikeChoiceCloses() {
		Dialog dialog = shown();
		// In the stub, a long click picks a dislike reason, and choosing one closes the dialog.
		loaded().performLongClick();
		assertFalse(dialog.isShowing());
		assertTrue(calls.containsKey("onADClosed"));
	}
	
	@Test
	@Config(qualifiers = "xxhdpi")
	public void dpToPx() {
		// xxhdpi has density 3, so 25 dp gives 75 px.
		assertEquals(75, NativeExpressDialog.dpToPx(25));
	}
}
