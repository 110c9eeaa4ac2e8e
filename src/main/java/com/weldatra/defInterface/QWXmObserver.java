/*
 * Single-method observer called with a Context.
 */
package com.weldatra.defInterface;

import android.content.Context;

public interface QWXmObserver {
   void toquanxian(Context context);
}
