/*
 * Static helpers used across the SDK. They read app name, metadata and screen orientation from the
 * Android package and configuration, convert dp to pixels, size dialog-style windows, and check
 * account, password and phone formats. They also build request query strings and MD5 request
 * signatures. getCommonParams and createSign both read the shared AppInfo fields, so those fields
 * must be filled before either is called. isFastClick keeps its state in one static timestamp
 * shared by all callers.
 */
package com.tt19.fuse.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.tt19.fuse.modle.AppInfo;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SDKUtils {
    /**
     * Return codes of getJSONType, which inspects only the first character of the text.
     */
    public static final int JSON_TYPE_ERROR = -1;
    public static final int JSON_TYPE_OBJECT = 0;
    public static final int JSON_TYPE_ARRAY = 1;

    /**
     * Uses the label resource when one is set, otherwise the non-localized label; on any exception
     * it logs and returns null.
     */
    public static String getAppName(Context context) {
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int stringId = packageInfo.applicationInfo.labelRes;
            appName = stringId == 0 ? packageInfo.applicationInfo.nonLocalizedLabel.toString()
                    : context.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * loadLabel resolves the label whether it is a resource or plain text; on failure the result
     * is the literal "unKnown", never null.
     */
    public static String getApplicationName(Context context) {
        String applicationName;
        try {
            PackageManager packageManager = context.getPackageManager();
            applicationName = packageManager.getPackageInfo(context.getPackageName(), 0)
                    .applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
            applicationName = "unKnown";
        }
        return applicationName;
    }

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 1dp at density 2.75 gives
        // 3.25, truncated to 3.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density
                + 0.5f);
    }

    /**
     * Applies a fixed 300 x 240 dp size to the activity's window, centers it vertically and
     * returns the applied attributes.
     */
    public static WindowManager.LayoutParams setDisplayParams(
            Activity activity, double heightScale, double widthScale) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.width = dp2px(activity, 300);
        lp.height = dp2px(activity, 240);
        activity.getWindow().setAttributes(lp);
        activity.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        return lp;
    }

    /**
     * Same fixed 300 x 240 dp window size and vertical centering as the overload above, without
     * returning the attributes.
     */
    public static void setDisplayParams(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.width = dp2px(activity, 300);
        lp = activity.getWindow().getAttributes();
        lp.height = dp2px(activity, 240);
        activity.getWindow().setAttributes(lp);
        activity.getWindow().setGravity(Gravity.CENTER_VERTICAL);
    }

    public static boolean verifAccount(String account) {
        // Both bounds are inclusive, so lengths 6 through 16 pass; null or empty fails.
        if (!TextUtils.isEmpty(account) && account.length() >= 6 && account.length() <= 16) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean verifPwd(String pwd) {
        if (!TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 16) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Accepts exactly 11 digits: a two-digit prefix from the listed groups (e.g. 13x, 15x without
     * 154, 17x limited to 0,1,3,5,6,7,8) followed by 8 more digits.
     */
    public static boolean isCellphone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    public static HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mark", AppInfo.mark);
        params.put("aid", AppInfo.appId);
        params.put("channel_id", AppInfo.channel_id);
        params.put("version", AppInfo.sdkVersion);
        // Time is sent in whole seconds, not milliseconds.
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    /**
     * Builds AppInfo.key + josn followed directly by the sorted non-empty key=value pairs joined
     * with "&", URL-encodes that string, then MD5-hashes and uppercases it. E.g. params {b=2, a=1}
     * give "<key><json>a=1&b=2". Any exception yields "".
     */
    public static String createSign(Map<String, String> params, String josn) {
        String sign = "";

        try {
            Object[] key = params.keySet().toArray();
            Arrays.sort(key);
            StringBuffer temp = new StringBuffer();
            boolean first = true;
            temp.append(AppInfo.key);
            temp.append(josn);
            for (Object o : key) {
                // A pending separator is written before each pair is known to be non-empty. When
                // the value turns out empty, first is reset, so the next pair adds no second "&".
                // Thus a=1, b="", c=2 gives "a=1&c=2".
                if (first) {
                    first = false;
                } else {
                    temp.append("&");
                }
                if (!TextUtils.isEmpty(params.get(o))) {
                    temp.append(o).append("=");
                    Object val = params.get(o);
                    if (val != null) {
                        temp.append(val.toString());
                    }
                } else {
                    // empty values are skipped without a separator
                    first = true;
                }

            }
            String signStr = temp.toString();
            // Removes a trailing "&" left when the last sorted keys have empty values.
            if (signStr.lastIndexOf("&") == signStr.length() - 1) {
                signStr = signStr.substring(0, signStr.length() - 1);
            }
            Debug.d("sign = " + signStr);
            String urlParams = "";
            urlParams = URLEncoder.encode(signStr);
            Debug.d("sign = " + urlParams);
            signStr = LeTuiMD5.toMD5(urlParams);
            sign = signStr.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Joins every sorted pair as key=value with "&", appends AppInfo.key at the end, then returns
     * the uppercase MD5. A null value throws inside the try and the result is "".
     */
    public static String createSign(Map<String, String> params) {
        String sign = "";
        try {
            Object[] key = params.keySet().toArray();
            Arrays.sort(key);
            StringBuffer temp = new StringBuffer();
            for (Object o : key) {
                temp.append(o).append("=");
                temp.append(params.get(o).toString());
                temp.append("&");
            }
            String signStr = temp.toString();
            // With an empty map both sides are -1, the substring call throws, and the caught
            // exception leaves the result as "".
            if (signStr.lastIndexOf("&") == signStr.length() - 1) {
                signStr = signStr.substring(0, signStr.length() - 1);
            }
            signStr += AppInfo.key;
            Debug.d("sign = " + signStr);
            signStr = LeTuiMD5.toMD5(signStr);
            sign = signStr.toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Pairs follow HashMap iteration order, which is unspecified. Empty values produce "key=" with
     * nothing after it, and other values are UTF-8 URL-encoded.
     */
    public static String getMapParams(HashMap<String, String> params) {
        String paramStr = "";
        StringBuilder stringBuilder = new StringBuilder();

        try {
            for (String mapKey : params.keySet()) {
                stringBuilder.append(mapKey);
                stringBuilder.append("=");
                if (TextUtils.isEmpty(params.get(mapKey))) {
                    stringBuilder.append("&");
                } else {
                    stringBuilder.append(URLEncoder.encode("" + params.get(mapKey), "UTF-8")
                            + "&");
                }
            }

            paramStr = stringBuilder.toString();
            // Drops the final "&"; for an empty map this throws and the caught exception leaves ""
            // as the result.
            paramStr = paramStr.substring(0, paramStr.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramStr;
    }

    /**
     * An empty map yields the URL followed by a bare "?".
     */
    public static String getUrlPath(String url, HashMap<String, String> params) {
        String urlPath = url + "?";
        String paramStr = getMapParams(params);
        urlPath += paramStr;
        return urlPath;
    }

    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is required for metaData to be filled. If the manifest has no
            // meta-data the Bundle is null, the exception is caught and null is returned.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData.containsKey(key)) {
                // Concatenation with "" turns numeric or boolean meta-data into its string form.
                return appInfo.metaData.get(key) + "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Leading whitespace is not skipped, so " {" is reported as JSON_TYPE_ERROR, as are null and
     * empty text.
     */
    public static int getJSONType(String json) {
        if (!TextUtils.isEmpty(json)) {
            char[] strChar = json.substring(0, 1).toCharArray();
            char firstChar = strChar[0];
            if (firstChar == '{') {
                return JSON_TYPE_OBJECT;
            } else if (firstChar == '[') {
                return JSON_TYPE_ARRAY;
            }
        }
        return JSON_TYPE_ERROR;
    }


    /**
     * Shared by every caller; holds the time of the most recent isFastClick call in milliseconds.
     */
    public static long lastClickTime = 0L;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // 1000毫秒内有效
        long timeD = time - lastClickTime;
        // Updated on every call, including fast ones, so each click is measured against the one
        // just before it.
        lastClickTime = time;
        Debug.i("last:" + lastClickTime + "----" + "now:" + time);
        if (timeD < 1000) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为竖屏
     *
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


}
