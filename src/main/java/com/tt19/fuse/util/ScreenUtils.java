/*
 * Screen helpers: read display size and status bar height, capture the activity's root view as a
 * bitmap, and save bitmaps as timestamped PNGs under DCIM/sdkui on external storage. A capture
 * flows from snapShotWithStatusBar through convertViewToBitmap, and saveLTBitmap writes the file
 * and then asks the media scanner to index it. The class is static-only, and its constructor
 * throws to block instances.
 */
package com.tt19.fuse.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ScreenUtils {
    private ScreenUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static Bitmap convertViewToBitmap(Context context, View view) {
        // Lays the view out at full screen size before drawing, so the captured bitmap matches the
        // display dimensions.
        view.layout(0, 0, getScreenWidth(context), getScreenHeight(context));
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    public static String getCurrentTime() {
        Date d = new Date();
        // Underscore-separated year-to-second stamp used in file names. Two saves in the same
        // second get the same name, and the later write overwrites the earlier file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        return sdf.format(d);
    }

    //获取屏幕高度
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * Reads the hidden status_bar_height dimension id by reflection, then resolves it to pixels;
     * returns -1 if any step fails.
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * 动态通知媒体库
     *
     * @param context
     * @param newFile 添加文件后的文件
     */

    private static void notifyDCIM(Context context, File newFile) {
        // Broadcasting a single-file scan makes the new image appear in galleries without a full
        // media rescan.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(newFile);

        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    public static void saveLTBitmap(Context context, Bitmap bitmap) {
        // 创建文件夹
        String filePath = Environment.getExternalStorageDirectory() + "/DCIM/";
        File folder = new File(filePath, "sdkui");
        if (!folder.exists()) {
            // mkdir creates only the sdkui level. If DCIM itself is missing, the stream below
            // fails with FileNotFoundException, which is caught, and nothing is saved.
            folder.mkdir();
        }

        FileOutputStream fos;
        try {
            String name = "sdkui" + getCurrentTime() + ".png";
            File file = new File(folder, name);

            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            notifyDCIM(context, file);

            try {
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Bitmap snapShotWithStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView().getRootView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return convertViewToBitmap(activity, view);
    }
}
