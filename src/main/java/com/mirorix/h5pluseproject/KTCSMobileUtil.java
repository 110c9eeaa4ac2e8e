/*
 * Static helpers that report device, network, app and system facts, plus one background request
 * that posts to a configurable endpoint and stores the returned text. The helpers read system
 * services, Build fields or /proc directly and keep no fields of their own. The only state shared
 * with other code is SJSDKPlugin.webNetIP, which initWebIP writes from its worker thread after a
 * non-empty 200 response. Several helpers return a fallback such as 0, "" or "0" when data is
 * missing, and results come back as plain ints or strings rather than enums.
 */
package com.mirorix.h5pluseproject;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.mirorix.h5pluseproject.plugins.SJSDKPlugin;
import com.mirorix.sj.platform.SJSDK;
import com.mirorix.sj.utils.SDKTools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class KTCSMobileUtil {

    /**
     * 获取当前的网络类型 0：没有网络或未知 1：WIFI网络 2：2G 3：3G 4：4G
     */
    public static int getCurrentNetType(Context context) {
        // Starts at 0, so a missing service, no active network, a network type other than Wi-Fi or
        // mobile, and a mobile subtype not listed below all report 0.
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();
            // Mobile subtypes are grouped by generation: LTE gives 4, the UMTS/HSPA/EVDO/eHRPD
            // family gives 3, and the CDMA/GPRS/EDGE/1xRTT/iDEN family gives 2. Any other subtype,
            // such as NR, falls through to 0.
            if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                netType = 4;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EHRPD) {
                netType = 3;
            } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    || nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || nSubType == TelephonyManager.NETWORK_TYPE_IDEN) {
                netType = 2;
            }
        }
        return netType;
    }

    /**
     * @param context 上下文
     * @return 运营商编号: 10086 移动, 10010 联通, 10000 电信, 0 无法识别, unknown 获取失败
     */

    public static String getProvidersName(Context context) {
        // "0" is returned when no subscriber ID is available, and any exception, including a
        // SecurityException from a missing permission, turns the result into "unknown".
        String ProvidersName = "0";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String IMSI = telephonyManager.getSubscriberId();
            if (IMSI == null || IMSI.equals("")) {
                return ProvidersName;
            }
            // Stays 0 when the IMSI matches none of the listed prefixes, so an unlisted SIM yields
            // "0". For example, an IMSI starting with 46001 yields "10010".
            int provider_id = 0;
            // IMSI号前面3位460是国家，紧接着后面2位00 02是中国移动，01是中国联通，03是中国电信。
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
                    || IMSI.startsWith("46007")) {
                provider_id = 10086;// 中国移动
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                provider_id = 10010;// 中国联通
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
                provider_id = 10000;// 中国电信
            }
            ProvidersName = String.valueOf(provider_id);

        } catch (Exception e) {
            e.printStackTrace();
            ProvidersName = "unknown";
        }
        return ProvidersName;
    }

    /**
     * 获取应用程序版本名称
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when versionName is null or empty, or when the package lookup throws.
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            version = packInfo.versionName;
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取应用程序版本号
     *
     * @return 版本号字符串
     */
    public static String getAppVersionCode(Context context) {
        String version = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // versionCode is an int, so the result is its decimal text (12 becomes "12"). A failed
            // lookup leaves "".
            version = String.valueOf(packInfo.versionCode);
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取当前进程名
     */
    public static String getProcessName(Context context) {
        // Matches this process's pid against the running app processes and returns "" when none
        // matches.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return "";
    }

    /**
     * 系统OS版本
     */
    public static String getOSType() {
        // The JVM reports a Linux os.name on Android, so any name ending in "Linux" is mapped to
        // "Android"; other values pass through unchanged.
        String osName = System.getProperty("os.name");
        if (osName.endsWith("Linux")) {
            osName = "Android";
        }
        return osName;
    }

    /**
     * 系统SDK版本
     */
    public static String getAndroidSDKVersion() {
        String version = "";
        try {
            // Build.VERSION.SDK is the API level as text, e.g. "29".
            version = android.os.Build.VERSION.SDK;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 操作系统版本号
     */
    public static String getSystemVersion(Context context) {
        String release = android.os.Build.VERSION.RELEASE;
        // Returns "" rather than null when no release string is set.
        return release != null ? release : "";
    }

    /**
     * 系统手机型号
     */
    public static String getDeviceType() {
        // Joins brand and model with an underscore, so brand "acme" and model "X1" give "acme_X1".
        return android.os.Build.BRAND + "_" + android.os.Build.MODEL;
    }

    /**
     * 判断是否平板设备（没有光线传感器时视为平板）
     */
    public static boolean isPad(Context context) {
        SensorManager sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);

        Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);

        return lightSensor == null;
    }

    /**
     * 是否平板设备 还有一种方法不需要API支持, Configuration里面有个属性叫screenLayout表示当前设备的屏幕尺寸
     * 其中读取xlarge或large时就是pad
     */
    public static boolean isPad2(Context context) {
        // Masks out the size bits of screenLayout. Because the size constants rise from small to
        // xlarge, the >= test accepts both large and xlarge.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 内存大小
     */
    public static String getTotalRam(Context context) {
        String path = "/proc/meminfo";
        String firstLine = null;
        int totalRam = 0;
        try {
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            // The first line of /proc/meminfo reads "MemTotal: <n> kB", so token [1] after
            // splitting on whitespace is the total in kilobytes.
            firstLine = br.readLine().split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (firstLine != null) {
            // Kilobytes divided by 1,048,576 gives gigabytes, rounded up: 3,900,000 kB is about
            // 3.72, which gives "4GB". If reading fails, firstLine stays null and "0GB" is
            // returned.
            float ram = Float.valueOf(firstLine);
            totalRam = (int) Math.ceil(ram /1048576F);
        }
        return totalRam + "GB";
    }

    /**
     * 根据手机的分辨率将 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static void initWebIP() {
        // Runs on a new thread, so the caller returns at once. The result appears later only in
        // SJSDKPlugin.webNetIP, and no callback signals completion.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url = null;
                HttpURLConnection urlConnection = null;
                BufferedReader bufferedReader = null;
                try {
                    // The endpoint comes from the application's "h5_realip_url" meta-data, and the
                    // fixed URL is used when that lookup returns null.
                    String realIpUrl = SDKTools.getMetaData(SJSDK.getInstance().getApplication(), "h5_realip_url");
                    url = new URL(realIpUrl != null ? realIpUrl :
                            "http://passport.sdk.example/v1_0/game/getrealip");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    //设置发送的方式
                    urlConnection.setRequestMethod("POST");
                    //设置浏览器标识
                    urlConnection.setRequestProperty("User-Agent",
                            "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_3) AppleWebKit/537.36 (KHTML, like Gecko)" +
                                    "Chrome/56.0.2924.87 Safari/537.36");

                    //设置是否向httpUrl链接中输出内容，如果是post请求，参数要放在流中
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);

                    //设置链接延时
                    urlConnection.setReadTimeout(10 * 1000);
                    // Connect and read are each capped at 10 seconds. A timeout lands in the catch
                    // block and leaves webNetIP unchanged.
                    urlConnection.setConnectTimeout(10 * 1000);

                    //使用输出流，默认是get请求
                    PrintWriter write = new PrintWriter(urlConnection.getOutputStream());
                    //使用流写数据  一个字段：字段名=字段值
                    String data = "appid=";
                    data += "YOUR_APP_ID";
                    write.write(data);
                    write.flush();
                    write.close();
                    // Any status other than 200 skips reading the body and leaves webNetIP as it
                    // was.
                    int code = urlConnection.getResponseCode();

                    if (HttpURLConnection.HTTP_OK == code) {
                        InputStream is = urlConnection.getInputStream();
                        bufferedReader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        StringBuilder stringBuilder = new StringBuilder();
                        String line = null;

                        // Lines are appended without separators, so a multi-line body is stored as
                        // a single line.
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                        }
                        // An empty body returns early without touching webNetIP; the finally block
                        // still closes the reader and disconnects.
                        if (stringBuilder.length() == 0) {
                            return;
                        }
                        Log.e("H5Game","ip====" + stringBuilder);  //拿到的返回数据
                        SJSDKPlugin.webNetIP = stringBuilder.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Disconnecting in finally releases the connection on every path, including
                    // exceptions and the early return.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }

                }


            }
        }).start();

    }

    /**
     * Looks up the service through the application context and counts a network that is still
     * connecting as connected. Returns false when there is no service or no active network.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }
}
