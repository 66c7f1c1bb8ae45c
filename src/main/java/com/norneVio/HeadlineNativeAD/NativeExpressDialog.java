/*
 * Loads one template ad through the ad SDK, sized to the screen's shorter side in dp, renders it,
 * and shows the rendered view in a dialog with a close button. The constructor takes the shared ad
 * client and computes the width. Either load method stores the listener and sends the request, and
 * AdListener passes the first returned ad to creatAdView. creatAdView attaches the callbacks and
 * then calls render(). A successful render stores the view and sets the ready flag, after which
 * showAD can display it. Every event goes to the one DialogADListener held in mListener, and
 * cancleAD closes the dialog and reports the closure.
 */
package com.norneVio.HeadlineNativeAD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bdtt.sdk.wmsdk.AdSlot;
import com.bdtt.sdk.wmsdk.R;
import com.bdtt.sdk.wmsdk.TTAdDislike;
import com.bdtt.sdk.wmsdk.TTAdNative;
import com.bdtt.sdk.wmsdk.TTNativeExpressAd;
import com.norneVio.ADAgents.HeadlineExpress;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class NativeExpressDialog {
	
	
	private Context			    	mContext = null;
	/**
	 * Cast from the constructor's Context, so callers must pass an Activity or construction throws
	 * ClassCastException; it is also the host for the dislike popup.
	 */
	private Activity				mActivity = null;
	private TTAdNative              mAdClient = null;
	private TTNativeExpressAd       mAdData = null;
	private Dialog					mDialog = null;
	private FrameLayout				frame;
	private String                  mCode;
	/**
	 * Set true only in onRenderSuccess; nothing in this class resets it.
	 */
	private boolean                 mIsReady = false;
	/**
	 * Replaced by each load call; while null, every SDK event is dropped.
	 */
	private DialogADListener		mListener = null;
	/**
	 * Ad width in dp, passed as the accepted express view width.
	 */
	private int                     width = 0;
	private View mADView = null;
	
	
	public NativeExpressDialog(Context mContext, String codeId)
	{
		this.mContext = mContext;
		this.mActivity = (Activity)mContext;
		this.mCode = codeId;
		// A new object always has a null client here, so it always copies the static client; if
		// that is still null, both load methods only log.
		if( mAdClient == null ){
			mAdClient = HeadlineExpress.mTTAdNative;
		}
		
		// 取屏幕宽高中较小的一边（单位dp）作为广告宽度
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float density = dm.density;
		// The +0.5 rounds to the nearest dp: 1080 px at density 3.0 gives 360.0 + 0.5, which
		// truncates to 360.
		int dw = (int) (dm.widthPixels / density + 0.5);
		int dh = (int) (dm.heightPixels / density + 0.5);
		// When both sides are equal, the else branch picks dh, which is the same value.
		if( dw < dh ) {
			width = dw;
		}
		else {
			width = dh;
		}
	}
	
	
	/**
	 * 加载广告
	 */
	public void loadInteractionExpressAd( DialogADListener listener )
	{
		Log.d("HeadlineExpress", "loadIntersitial...........");
		this.mListener =listener;
		// Without a client no request is sent and the listener gets no callback at all.
		if( mAdClient != null ){
			
			//创建广告请求参数 AdSlot,具体参数含义参考文档
			AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(mCode) //广告位id
				.setSupportDeepLink(true)
				.setAdCount(1) //请求广告数量为1条
				.setExpressViewAcceptedSize(width, 0)//期望模板广告view的size,单位dp
				.setImageAcceptedSize(640,320)
				.build();
			
			//请求广告，对请求回调的广告作渲染处理
			mAdClient.loadInteractionExpressAd(adSlot, new AdListener());
		}
		Log.d("HeadlineExpress", "loadInteractionExpressAd end");
	} 
	
	
	/**
	 * 加载广告
	 */
	public void loadNativeExpressAd( DialogADListener listener )
	{
		Log.d("HeadlineExpress", "loadNativeExpressAd...........");
		this.mListener = listener;
		// Same slot settings as the interaction request; only the SDK load call differs.
		if( mAdClient != null ){
			
			//创建广告请求参数 AdSlot,具体参数含义参考文档
			AdSlot adSlot = new AdSlot.Builder()
					.setCodeId(mCode) //广告位id
					.setSupportDeepLink(true)
					.setAdCount(1) //请求广告数量为1条
					.setExpressViewAcceptedSize(width, 0)//期望模板广告view的size,单位dp
					.setImageAcceptedSize(640,320)
					.build();
			
			//请求广告，对请求回调的广告作渲染处理
			mAdClient.loadNativeExpressAd(adSlot, new AdListener());
			
		}
		Log.d("HeadlineExpress", "loadNativeExpressAd end");
	}


	/**
	 * 广告请求回调监听
	 */
	class AdListener implements TTAdNative.NativeExpressAdListener
	{

		/**
		 * 广告请求失败
		 *
		 * @param code 返回错误码
		 * @param message 返回错误信息
		 */
		@Override
		public void onError(int code, String message) {
			Log.d("HeadlineExpress", "AdListener  onError: " + message);
			if( mListener != null ){
				// The SDK error code is not forwarded; listeners always receive a null view and
				// code 0 here.
				mListener.onADError( null,0,message );
			}
		}
		
		
		/**
		 * 广告请求成功，取第一条广告进行渲染
		 */
		@Override
		public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
			Log.d("HeadlineExpress", "AdListener  onNativeAdLoad");
			
			// Ads after the first are ignored; an empty or null-headed list is reported as an
			// error.
			if (ads == null || ads.isEmpty() || ads.get(0) == null) {
				Log.d("HeadlineExpress", "AdListener onNativeAdLoad :on FeedAdLoaded: ad is null! ");
			
				if( mListener != null ){
					mListener.onADError( null,0," on ad is null! " );
				}
				return;
			}
			
			// Overwrites any earlier ad, and the callbacks are then attached to this new one.
			mAdData = ads.get(0);
			
			//显示广告
			creatAdView(  );
		}
	}
	
	
	/**
	 * 创建广告实体
	 */
	private void creatAdView(  )
	{
		// The listener is registered before render() is called at the end, so the render result
		// reaches these handlers.
		mAdData.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener(){

			/**
			 * 广告渲染成功回调
			 * @param view 广告视图
			 */
			@Override
			public void onRenderSuccess(View view, float width, float height) {
				// The view and the flag are stored before notifying, so onADLoaded may call showAD
				// directly.
				mIsReady = true;
				mADView = view;
				
				if (mListener != null) {
					mListener.onADLoaded( view );
				}
			}


			/**
			 * 广告点击回调
			 * @param view 广告视图
			 */
			@Override
			public void onAdClicked(View view, int type) {
				if (mListener != null) {
					mListener.onADClicked( view );
				}
			}

			/**
			 * 广告展示回调
			 * @param view 广告视图
			 */
			@Override
			public void onAdShow(View view, int type) {
				if (mListener != null) {
					mListener.onADPresent( view );
				}
			}
			
			/**
			 * 广告渲染失败回调
			 */
			@Override
			public void onRenderFail(View view, String msg, int code) {
				if (mListener != null) {
					// The ready flag stays false after a render failure, so isReady() keeps
					// returning false.
					mListener.onADError(view, code, msg );
				}
			}
		});
		
		//设置dislike弹窗，选择后关闭广告
		mAdData.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
			@Override
			public void onSelected(int position, String value) {
				// Choosing any dislike reason closes the dialog and fires onADClosed.
				cancleAD();
			}
			@Override
			public void onCancel() {
			}
		});
		
		//开始渲染
		mAdData.render();
	}
	
	
	public static int dpToPx(float dp) {
		// Uses the system display density rather than mContext's: 25 dp at density 3.0 gives 75
		// px.
		float density = Resources.getSystem().getDisplayMetrics().density;
		return Math.round(dp * density);
	}
	
	
	/**
	 * 显示弹窗广告
	 */
	public void showAD(  )
    {
        // The ad view leaves the frame of an earlier showAD, so that it can be shown again.
        if( frame != null ) frame.removeView(mADView);
        // A fresh frame and dialog are built on every call.
        frame = new FrameLayout(mContext);
        frame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frame.setBackgroundColor(Color.WHITE);
        
        // Call only after isReady() is true: mADView is set only on render success.
        frame.addView(mADView);
        
        //关闭按钮
        ImageView closeImgView = new ImageView( mContext );
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams( dpToPx(25) , dpToPx(25) );
        imgLp.gravity = Gravity.TOP | Gravity.RIGHT;
        // A 25 dp square button inset 3 dp from the top-right corner.
        imgLp.setMargins( 0, dpToPx(3) , dpToPx(3) , 0 );
        closeImgView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	cancleAD();
            }
        });
        
        Bitmap bitmap = null;
        AssetManager assetManager = mContext.getResources().getAssets();
        try {
            // If the asset cannot be opened, the IOException is printed and the button stays
            // clickable but has no image.
            InputStream is = assetManager.open("bnclose.png");
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if( bitmap != null )
            closeImgView.setImageBitmap( bitmap );

        frame.addView(closeImgView, imgLp);
        
        mDialog = new Dialog(mContext , R.style.NativeExpressDialog );
        // Touching outside does not close the dialog; only the close button or a dislike choice
        // calls cancleAD.
        mDialog.setCanceledOnTouchOutside( false );
        Window window = mDialog.getWindow();
        if (window != null)
        {
            // 去掉窗口背景
            window.setBackgroundDrawable( null );
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null)
            {
                // The window spans the full width, sizes its height to the ad, and is centered.
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.width  = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.CENTER;
            }
            window.setAttributes(attributes);
            window.setContentView(frame , new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.WRAP_CONTENT ) );
        }
        
        mDialog.show();
    }
	
	
	/**
	 * 取消广告
	 */
	public void cancleAD(  )
	{
		// Before any showAD, mDialog is null, yet onADClosed is still reported.
		if( mDialog != null ){
			mDialog.cancel();
		}
		if (mListener != null) {
			mListener.onADClosed(null);
		}
	}
	
	
	/**
	 * 广告是否可以显示
	 */
	public boolean isReady(  )
	{
		// Reports whether a render has succeeded; showAD needs this to be true, otherwise it adds
		// a null view.
		return mIsReady;
	}

	
	/**
	 * 广告状态监听
	 */
	public interface DialogADListener {
		//广告拉取或渲染失败
		public void onADError( View adView, int code, String message);
		
		//广告拉取成功
		public void onADLoaded( View adView );
		
		//广告展示
		public void onADPresent( View adView );
		
		//广告关闭
		public void onADClosed( View adView );
		
		//广告点击
		public void onADClicked( View adView );
	}
}
