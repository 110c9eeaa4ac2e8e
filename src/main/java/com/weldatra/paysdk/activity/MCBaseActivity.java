package com.weldatra.paysdk.activity;

import com.weldatra.defInterface.MCHBaseActivity;
import com.weldatra.paysdk.utils.MCHInflaterUtils;

/**
 * Base of the SDK's own screens: the lifecycle of MCHBaseActivity, and the app's resources found by name.
 */
public class MCBaseActivity extends MCHBaseActivity {

    protected int getLayout(String name) {
        return MCHInflaterUtils.getIdByName(this, "layout", name);
    }

    protected int getId(String name) {
        return MCHInflaterUtils.getIdByName(this, "id", name);
    }
}
