/*
 * Stand-in for the DCloud H5+ runtime (io.dcloud): the host's entry. init/onCreate start the core and tell the
 * ICoreStatusListener (onCoreReady, then onCoreInitEnd); the lifecycle calls pause, resume and destroy the web views
 * the core made. The runtime handles no key, menu or activity-result event of its own, so onActivityExecute
 * answers false (the activity handles them).
 */
package io.dcloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.ISysEventListener;
import io.dcloud.feature.internal.sdk.SDK;

public class EntryProxy implements ICore {
    private final Activity activity;
    private final ICore.ICoreStatusListener listener;

    private EntryProxy(Activity activity, ICore.ICoreStatusListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        return new EntryProxy(activity, listener);
    }

    /** splashFactory: the runtime's own splash view; the app passes null and shows its own. */
    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode, Object splashFactory) {
        listener.onCoreReady(this);
        listener.onCoreInitEnd(this);
    }

    @Override
    public Context obtainContext() {
        return activity;
    }

    public boolean onActivityExecute(Activity activity, ISysEventListener.SysEventType type, Object args) {
        return false;
    }

    public void onPause(Activity activity) {
        SDK.pauseAll(true);
    }

    public void onResume(Activity activity) {
        SDK.pauseAll(false);
    }

    public void onConfigurationChanged(Activity activity, int orientation) {
    }

    public void onStop(Activity activity) {
        listener.onCoreStop();
        SDK.destroyAll();
    }
}
