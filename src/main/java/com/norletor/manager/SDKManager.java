/*
 * Process-wide registry of IManager instances keyed by name, with a shared Context. Managers
 * register through addManage, and destroy calls destroy on each registered one, discards the map
 * and clears the singleton so the next getInstance starts fresh.
 */
package com.norletor.manager;

import android.content.Context;

import com.weldatra.paysdk.utils.MCLog;

import java.util.concurrent.ConcurrentHashMap;

public class SDKManager
{
    private static final String TAG = "SDKManager";
    
    
    /**
     * Static, so a getInstance call with a different context replaces it for every holder of the
     * instance.
     */
    private static Context mContext;
    
    private static SDKManager mInstance;
    
    private ConcurrentHashMap<String, IManager> mManageList;
    
    public SDKManager(Context context)
    {
        mContext = context;
        mManageList = new ConcurrentHashMap<String, IManager>();
    }
    
    public static synchronized SDKManager getInstance(Context context)
    {
        if (mInstance == null)
        {
            mInstance = new SDKManager(context);
        }
        else
        {
            if (mContext != context)
            {
                mContext = context;
            }
        }
        return mInstance;
    }
    
    public Context getContext()
    {
        return mContext;
    }
    
    public void setContext(Context context)
    {
        if (context != mContext)
        {
        }
        mContext = context;
    }
    
    public void destroy()
    {
        destroyManages();
        mInstance = null;
    }
    
    /**
     * Works on an array snapshot of the values taken just after reading the size; null slots are
     * skipped.
     */
    private void destroyManages()
    {
        if (mManageList != null)
        {
            int len = mManageList.size();
            IManager manage[] = new IManager[len];
            mManageList.values().toArray(manage);
            for (int i = 0; i < len; i++)
            {
                if (manage[i] != null)
                {
                    MCLog.d(TAG, manage[i].toString() + " destroy");
                    manage[i].destroy();
                }
            }
            mManageList.clear();
            // After this, addManage ignores registrations on this instance, since it requires a
            // non-null map.
            mManageList = null;
        }
    }
    
    /**
     * Null names or managers are ignored; a duplicate name replaces the earlier manager.
     */
    public void addManage(String name, IManager manage)
    {
        if (mManageList != null && name != null && manage != null)
        {
            mManageList.put(name, manage);
        }
    }
    
}
