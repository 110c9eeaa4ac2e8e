package com.weldatra.paysdk.utils;

import android.content.Context;

/**
 * Finds the app's resources by name ("layout", "id", "style", ...), since the SDK holds no R class.
 */
public class MCHInflaterUtils {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
