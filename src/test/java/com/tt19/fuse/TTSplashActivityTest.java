/*
 * Checks that a TTSplashActivity subclass shows the splash_image_1 drawable, calls onSplashStop
 * once and leaves the centre view INVISIBLE by the end of startup.
 */
package com.tt19.fuse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TTApplication.class)
public class TTSplashActivityTest {

    /** A game's splash screen. */
    public static class GameSplash extends TTSplashActivity {
        /**
         * Counts onSplashStop calls so the test can require exactly one.
         */
        int stops;

        @Override
        public int getBackgroundColor() {
            return Color.BLACK;
        }

        @Override
        public void onSplashStop() {
            stops++;
        }
    }

    @Test
    public void showsEachSplashImageThenStops() {
        GameSplash splash = Robolectric.buildActivity(GameSplash.class).setup().get();
        // The content frame's first child is the splash layout, whose first child is the centre
        // view holding the image.
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        View centre = layout.getChildAt(0);
        // Robolectric runs the fade animation through while the activity starts
        ImageView image = (ImageView) ((ViewGroup) centre).getChildAt(0);
        // The drawable is compared by the resource id it was made from, looked up by name at
        // runtime.
        assertEquals(splash.getResources().getIdentifier("splash_image_1", "drawable", splash.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(1, splash.stops);
        assertEquals(View.INVISIBLE, centre.getVisibility());
    }
}
