/*
 * Static readers of device and system details: the channel from meta-data, a local IPv4 address, a
 * device id from DIDProxy, the model, the release and the screen size.
 */
package com.tt19.fuse.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备与系统信息
 */
public class SystemUtil {

    /**
     * 分包渠道号: meta-data logic_channel, 没有时为 ""
     */
    public static String getLogicChannel(Context context) {
        String channel = SDKUtils.getMetaData(context, "logic_channel");
        return channel == null ? "" : channel;
    }

    /**
     * 本机第一个非回环的 IPv4 地址
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceID(Context context) {
        return DIDProxy.obtainUUID(context);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 屏幕分辨率 宽x高
     */
    public static String getResolvingPower(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Width comes first, in pixels, so 1080 wide and 2340 high gives "1080x2340".
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
