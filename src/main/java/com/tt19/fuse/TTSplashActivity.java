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
    private List<Integer> resources = new ArrayList<>();
    private int index;
    private ImageView imageView;
    private boolean inAnimation = false;
    private RelativeLayout layout;

    private Animation getAnimation() {
        AlphaAnimation am1 = new AlphaAnimation(0.f, 1.f);
        am1.setInterpolator(new DecelerateInterpolator());
        am1.setDuration(500);
        AlphaAnimation am2 = new AlphaAnimation(1.f, 0.f);
        am2.setInterpolator(new AccelerateInterpolator());
        am2.setStartOffset(1500);
        am2.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(am1);
        animationSet.addAnimation(am2);
        return animationSet;
    }

    private void initSplashView() {
        int id;
        int imgId = 1;
        while ((id = ResUtil.getResId("splash_image_" + imgId, "drawable")) != 0) {
            resources.add(id);
            imgId++;
        }

        // 最外层布局
        FrameLayout layout1 = new FrameLayout(this);
        layout1.setBackgroundColor(getBackgroundColor());

        // 居中布局
        layout = new RelativeLayout(this);
        layout.setBackgroundColor(getBackgroundColor());
        layout.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        FrameLayout.LayoutParams layoutParam2 = new FrameLayout.LayoutParams(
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
        layout1.addView(layout, layoutParam2);
        setContentView(layout1, layoutParam);

    }

    abstract public int getBackgroundColor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initSplashView();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        if (this.resources.size() > this.index) {
            if (!inAnimation) {
                inAnimation = true;
                int layerId = this.resources.get(this.index);
                imageView.setImageResource(layerId);
                Animation animation = getAnimation();
                animation.setAnimationListener(new LeTuiSplashActivityListener());
                layout.startAnimation(animation);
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

    public class LeTuiSplashActivityListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            layout.setVisibility(View.INVISIBLE);
            inAnimation = false;
            TTSplashActivity.this.index++;
            startAnimationFrom(TTSplashActivity.this.index);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
