/*
 * Shows each drawable named splash_image_1, splash_image_2 and so on full screen in turn, fading
 * each one in and out, and calls onSplashStop once the list runs out. initSplashView, run from
 * onCreate, collects the drawable ids and builds a root frame holding a hidden centred layout with
 * one image view. onResume starts the chain at index 0 unless a fade is running. Each animation's
 * end listener hides the layout, clears the busy flag and starts the next index, so the images
 * play strictly one after another. Subclasses supply the background colour and the end action.
 */
package com.tt19.fuse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tt19.fuse.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash全屏显示页面
 */
abstract public class TTSplashActivity extends Activity {
    /**
     * Drawable ids in display order, filled once by initSplashView.
     */
    private List<Integer> resources = new ArrayList<>();
    /**
     * Position of the image being shown, advanced by the animation listener.
     */
    private int index;
    private ImageView imageView;
    /**
     * True while one image's fade cycle runs, so a resume or a repeated call cannot start a second
     * cycle on top of it.
     */
    private boolean inAnimation = false;
    private RelativeLayout layout;

    /**
     * Builds a 2000 ms cycle per image: a 500 ms decelerating fade-in from alpha 0 to 1, then,
     * after a 1500 ms offset, a 500 ms accelerating fade-out back to 0. The image is fully shown
     * from 500 ms to 1500 ms. AnimationSet(false) lets each child keep its own interpolator.
     */
    private Animation getAnimation() {
        AlphaAnimation fadeIn = new AlphaAnimation(0.f, 1.f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);
        AlphaAnimation fadeOut = new AlphaAnimation(1.f, 0.f);
        fadeOut.setInterpolator(new AccelerateInterpolator());
        fadeOut.setStartOffset(1500);
        fadeOut.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(fadeOut);
        return animationSet;
    }

    private void initSplashView() {
        int id;
        int imgId = 1;
        // Probes names from 1 upward and stops at the first id of 0. With splash_image_1 and
        // splash_image_2 present and splash_image_3 missing, the list holds two ids, and any image
        // after that gap is never loaded.
        while ((id = ResUtil.getResId("splash_image_" + imgId, "drawable")) != 0) {
            resources.add(id);
            imgId++;
        }

        // 最外层布局
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(getBackgroundColor());

        // 居中布局
        layout = new RelativeLayout(this);
        layout.setBackgroundColor(getBackgroundColor());
        // Hidden until the first animation starts, so the image does not show before its fade-in.
        layout.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams rootLayoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        FrameLayout.LayoutParams centreLayoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        layout.addView(imageView, relParam);
        rootLayout.addView(layout, centreLayoutParam);
        setContentView(rootLayout, rootLayoutParam);

    }

    abstract public int getBackgroundColor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Comes after the window setup above, because requestWindowFeature must precede
        // setContentView, which initSplashView calls.
        initSplashView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume during a running fade leaves it alone; otherwise playback restarts from the
        // first image, and with no images onSplashStop is called straight away.
        if (!inAnimation) {
            startAnimationFrom(0);
        }
    }

    /**
     * 从 index 获取启动图 进行展示
     *
     * @param index
     */
    private void startAnimationFrom(int index) {
        this.index = index;
        // Once the index passes the last id, for example index 3 with three images, the sequence
        // ends and onSplashStop runs.
        if (this.resources.size() > this.index) {
            if (!inAnimation) {
                inAnimation = true;
                int layerId = this.resources.get(this.index);
                imageView.setImageResource(layerId);
                Animation animation = getAnimation();
                animation.setAnimationListener(new LeTuiSplashActivityListener());
                layout.startAnimation(animation);
                // Made visible after the animation is attached, so the first frame is drawn at the
                // fade-in's starting alpha of 0.
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            onSplashStop();
        }
    }

    /**
     * 启动图加载完毕回调该方法
     */
    abstract public void onSplashStop();

    /**
     * Chains the images: each finished fade starts the next one.
     */
    public class LeTuiSplashActivityListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            layout.setVisibility(View.INVISIBLE);
            // The flag is cleared before the next call, since startAnimationFrom does nothing
            // while it is set.
            inAnimation = false;
            TTSplashActivity.this.index++;
            startAnimationFrom(TTSplashActivity.this.index);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
