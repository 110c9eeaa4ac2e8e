/*
 * Stand-in for the DCloud H5+ runtime (io.dcloud): base of a native feature the page calls. The runtime makes one
 * instance per feature listed in assets/data/dcloud_properties.xml, calls onStart, then calls its public
 * (IWebview, JSONArray) methods by the action names the page gives.
 */
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

public class StandardFeature {
    public void onStart(Context context, Bundle args, String[] runtimeArgs) {
    }
}
