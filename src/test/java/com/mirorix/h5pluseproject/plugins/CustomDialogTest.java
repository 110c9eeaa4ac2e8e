/*
 * Builds a CustomDialog from a 4×4 bitmap on a plain activity and checks that the dialog's
 * ll_sjh5_dialog layout has the bitmap as its background. The test runs with the plain
 * Application, so the app's own startup does not run.
 */
package com.mirorix.h5pluseproject.plugins;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.elsavo.jzyx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomDialogTest {

    @Test
    public void splashDialogShowsBitmapInPinnedLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CustomDialog dialog = CustomDialog.createDialog(activity, bmp);
        dialog.show();
        // Called directly so the dialog's focus-change code runs before the background is read.
        dialog.onWindowFocusChanged(true);
        LinearLayout ll = (LinearLayout) dialog.findViewById(R.id.ll_sjh5_dialog);
        assertTrue(ll.getBackground() instanceof BitmapDrawable);
    }
}
