package com.tt19.fuse.util;

import android.content.Context;
import android.content.res.Resources;

public class ResUtil {
	private static Resources mResources;
	private static String mPackageName;
	private static Context mContext;

	/**
	 * 返回指定资源ID值
	 * @param name 资源名
	 * @param type 资源类型
	 * @return 资源ID值
	 */
	public static int getResId(String name, String type) {
		return null != mContext
				? mContext.getResources().getIdentifier(name, type, mContext.getPackageName())
				: 0;
	}

	/**
	 * 获取静态数组列表
	 * @param variableName 变量名
	 * @param className    资源类名
	 * @param packageName  资源所属包名
	 * @return 资源数组
	 */
	private static int[] getResourceIDsByName(String variableName, String className, String packageName) {
		int[] resID = null;
		try {
			Class[] classes = Class.forName(packageName + ".R").getClasses();
			Class desireClass = null;
			for (int i = 0; i < classes.length; i++) {
				String[] s = classes[i].getName().split("\\$");
				if (s.length >= 2 && s[1].equals(className)) {
					desireClass = classes[i];
					break;
				}
			}
			if (desireClass != null) {
				resID = (int[]) (desireClass.getField(variableName).get(variableName));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resID;
	}

	/**
	 * 自定义控件,获取属性集合
	 * @param name 字符串名称
	 * @return 资源数组
	 */
	public static int[] getStyleableIntArray(String name) {
		return getResourceIDsByName(name, "styleable", mPackageName);
	}

	/**
	 * 初始化,调用此方法
	 * @param context 上下文对象
	 */
	public static void init(Context context) {
		mPackageName = context.getPackageName();
		mResources = context.getResources();
		ResUtil.mContext = context;
	}
}
