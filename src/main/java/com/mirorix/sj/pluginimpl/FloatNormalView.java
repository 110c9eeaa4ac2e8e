/*
 * Shows a draggable floating button in its own window. The constructor inflates the layout, adds
 * the view to the window manager and wires up touch and click handling. Touch moves the window
 * while keeping the finger's offset inside it. A click asks MyWindowManager to create the control
 * view and then remove this button. onTouch returns false, so the same gesture still reaches the
 * click listener.
 */
package com.mirorix.sj.pluginimpl;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mirorix.sj.utils.ResourceHelper;

public class FloatNormalView extends LinearLayout {

	private Context context = null;
	private View view = null;
	/** 系统中的窗口对象 */
	private WindowManager windowManager;
	/** 窗口对象的布局参数 */
	private WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	/** 手指触摸屏幕时，手指位于悬浮框中的点的X值 */
	private float mTouchStartX;
	/** 手指触摸屏幕时，手指位于悬浮框中的点的Y值 */
	private float mTouchStartY;
	/** 手指在屏幕上的X坐标值 */
	private float x;
	/** 手指在屏幕上的Y坐标值 */
	private float y;
	/** 屏幕的宽 */
	private int screenWidth = 0;
	/** 屏幕的高 */
	private int screenHeight = 0;
	/** 是否已经初始化过悬浮框位置 */
	private boolean initViewPlace = false;

	/**
	 * This flag is never cleared here, so one instance opens the control view at most once, and
	 * MyWindowManager removes the instance right after.
	 */
	private boolean isUserCenterViewShowing = false;
	private MyWindowManager myWindowManager;

	public FloatNormalView(Context context) {
		super(context);
		this.context = context;
		myWindowManager = MyWindowManager.getInstance();
		LayoutInflater.from(context).inflate(
				ResourceHelper.getLayoutId(context, "sj_float_view"), this);
		view = findViewById(ResourceHelper.getId(context, "sj_float"));
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// initLayoutParams reads the inner view's layout params, so the layout must already be
		// inflated and the view found before it runs.
		initLayoutParams();
		initEvent();
	}

	private void initEvent() {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("SJSDK", "float onclick");
				// 显示userCenter
				if (!isUserCenterViewShowing) {
					myWindowManager.createControlView(context);
					isUserCenterViewShowing = true;
					myWindowManager.removeNormalView(context);
				}
			}
		});
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 手指按下时记录必要数据
					// 初始化
					if (!initViewPlace) {
						initViewPlace = true;
						mTouchStartX = mTouchStartX
								+ (event.getRawX() - lp.x);
						mTouchStartY = mTouchStartY
								+ (event.getRawY() - lp.y);
					} else {
						mTouchStartX = mTouchStartX
								+ (event.getRawX() - x);
						mTouchStartY = mTouchStartY
								+ (event.getRawY() - y);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					x = event.getRawX();
					y = event.getRawY();
					updateViewPosition();
					break;

				default:
					break;
				}
				return false;
			}
		});
	}

	/**
	 * 初始化LayoutParams
	 */
	private void initLayoutParams() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Chooses the window type by platform level: TYPE_PHONE from Android N on, TYPE_TOAST from
		// KitKat, and TYPE_SYSTEM_ALERT below that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			lp.type = WindowManager.LayoutParams.TYPE_PHONE;
		} else {
			if (myWindowManager.SDKVERSION >= Build.VERSION_CODES.KITKAT) {
				lp.type = WindowManager.LayoutParams.TYPE_TOAST;
			} else {
				lp.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			}
		}
		// Not focusable, so key input stays with the app beneath; not touch modal, so touches
		// outside the button pass through.
		lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		lp.gravity = Gravity.TOP | Gravity.START;
		// With top-start gravity, x and y count from the top-left corner. For a 1080x1920 screen
		// and a 60-pixel button this gives x = 960 and y = 1080.
		lp.x = screenWidth - view.getLayoutParams().width * 2;
		lp.y = screenHeight / 2 + view.getLayoutParams().height * 2;
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.format = PixelFormat.TRANSLUCENT;    //设置图片格式，效果为背景透明

		windowManager.addView(FloatNormalView.this, lp);
	}

	/**
	 * 更新view位置
	 */
	private void updateViewPosition() {
		lp.x = (int) (x - mTouchStartX);
		lp.y = (int) (y - mTouchStartY);
		windowManager.updateViewLayout(FloatNormalView.this, lp);
	}

	protected void showUserCenter() {
		Intent intent = new Intent(context, UserCenterView.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

}
