/*
 * Wraps one SharedPreferences file behind a replaceable singleton and stores both plain strings
 * and serialized objects. Objects go through Java serialization, and the bytes are kept as an
 * uppercase hex string, so saveObject and readObject must pair bytesToHexString with
 * hexStringToBytes. getInstance reuses the held instance only while the same file name is
 * requested. Writes use commit, so they finish before the call returns.
 */
package com.tt19.fuse.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SharedPreferencesUtil {
    //Context变量
    private Context context;
    //SharedPreferences
    private SharedPreferences sPreferences = null;
    //配置文件名
    private String fileName;
    /**
     * Only one instance exists at a time; asking for a different file name replaces it.
     */
    private static SharedPreferencesUtil sInstance;

    private SharedPreferencesUtil(Context context, String fileName) {
        this.context = context;
        create(fileName);
    }

    /**
     * @param strIn 16进制的String
     * @return 十进制的byte数组
     */
    public static byte[] hexStringToBytes(String strIn) {
        // Lowercase hex is accepted because the input is uppercased first; odd length or any
        // non-hex character returns null.
        String strUpper = strIn.toUpperCase().trim();

        if (strUpper.length() % 2 != 0) {
            return null;
        }

        byte[] arrOut = new byte[strUpper.length() / 2]; // 两个字符表示一个字节，所以字节数组长度是字符串长度除以 2
        for (int i = 0; i < strUpper.length(); i++) {
            char highChar = strUpper.charAt(i);
            int highVal;
            if (highChar >= '0' && highChar <= '9') {
                // Subtracting 48 maps '0'..'9' to 0..9; subtracting 55 maps 'A'..'F' to 10..15.
                // E.g. "1F" gives 1*16 + 15 = 31.
                highVal = (highChar - 48) * 16;
            } else if (highChar >= 'A' && highChar <= 'F') {
                highVal = (highChar - 55) * 16;
            } else {
                return null;
            }

            // The loop index advances twice per byte, so after this step i is odd and i / 2 is the
            // byte's position: i = 1 fills arrOut[0].
            i++;
            char lowChar = strUpper.charAt(i);
            int lowVal;
            if (lowChar >= '0' && lowChar <= '9') {
                lowVal = lowChar - 48;
            } else if (lowChar >= 'A' && lowChar <= 'F') {
                lowVal = lowChar - 55;
            } else {
                return null;
            }

            arrOut[i / 2] = (byte) (highVal + lowVal);
        }

        return arrOut;
    }

    /**
     * @param byteArray 十进制的byte数组
     * @return 16进制的String
     */
    public static String bytesToHexString(byte[] byteArray) {
        if (byteArray == null) {
            return null;
        } else if (byteArray.length == 0) {
            return "";
        } else {
            StringBuffer sbf = new StringBuffer(byteArray.length);

            for (int iLoopLen = 0; iLoopLen < byteArray.length; iLoopLen++) {
                // Masking with 0xFF turns negative bytes into 0..255, e.g. -1 becomes "ff". Single
                // digits are padded, so 10 becomes "0A".
                String hexString = Integer.toHexString(0xFF & byteArray[iLoopLen]);
                if (hexString.length() < 2)
                    sbf.append(0);
                sbf.append(hexString.toUpperCase());
            }
            return sbf.toString();
        }

    }

    public static SharedPreferencesUtil getInstance(Context context, String fileName) {
        // Alternating between two file names builds a new instance on each switch, and the context
        // passed to that call is the one kept.
        if (sInstance == null || !fileName.equals(sInstance.fileName)) {
            sInstance = new SharedPreferencesUtil(context, fileName);
        }
        return sInstance;
    }

    /**
     * 该方法用于创建或打开配置文件
     */
    public void create(String fileName) {
        this.fileName = fileName;
        sPreferences = context.getSharedPreferences(
                fileName, Context.MODE_PRIVATE);
    }

    /**
     * 该方法用于读出配置文件中的内容
     *
     * @param key 参数名
     * @return 配置文件中的内容
     */
    public String read(String key) {
        // Null or empty keys return null, while a key that is absent from the file returns "".
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return sPreferences.getString(key, "");
    }

    /**
     * Returns null when the key is missing or empty, or when deserialization throws one of the
     * caught exceptions. The stored class must still be loadable under the same name.
     */
    public Object readObject(String key) {
        Object o = null;
        try {
            if (sPreferences.contains(key)) {
                String str = sPreferences.getString(key, "");
                if (!TextUtils.isEmpty(str)) {
                    byte[] objBytes = hexStringToBytes(str);
                    ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    o = ois.readObject();
                }
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * 该方法用于向配置文件中写数据
     *
     * @param key   参数名
     * @param value 保存的值
     */
    public void save(String key, String value) {
        SharedPreferences.Editor editor = sPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The object must be Serializable; otherwise writeObject throws an IOException, which is
     * logged, and nothing is committed.
     */
    public void saveObject(Object obj, String key) {
        try {
            SharedPreferences.Editor editor = sPreferences.edit();
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(obj);
            // 将字节流编码成16进制的字符串
            editor.putString(key, bytesToHexString(baos.toByteArray()));
            editor.commit();

        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }
}
