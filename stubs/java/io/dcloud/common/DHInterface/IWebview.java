/* Stand-in for the DCloud H5+ runtime (io.dcloud): a runtime web view (an android.webkit.WebView behind it). */
package io.dcloud.common.DHInterface;

import android.view.View;
import android.webkit.WebView;

public interface IWebview {
    void onRootViewGlobalLayout(View rootView);

    IFrameView obtainFrameView();

    WebView obtainWebview();

    void setWebviewclientListener(IDCloudWebviewClientListener listener);

    void loadUrl(String url);
}
