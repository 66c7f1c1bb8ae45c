/*
 * Each init() call replaces the shared client with a new one built on the given context,
 * discarding any client made before.
 */
package com.norneVio.ADAgents;

import android.content.Context;

import com.bdtt.sdk.wmsdk.TTAdNative;
import com.bdtt.sdk.wmsdk.TTAdNativeClient;

public class HeadlineExpress {
	
	// The SDK client shared by the ad classes; null until init() is called.
	public static TTAdNative		mTTAdNative = null;
	
	
	/**
	 * 应用启动时调用，创建广告客户端
	 */
	public static void init( Context context )
	{
		mTTAdNative = new TTAdNativeClient( context );
	}
}
