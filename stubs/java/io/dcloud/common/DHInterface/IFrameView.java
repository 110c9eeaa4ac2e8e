/* Stand-in for the DCloud H5+ runtime (io.dcloud): the frame that holds a web view on screen. */
package io.dcloud.common.DHInterface;

import android.view.View;

public interface IFrameView {
    View obtainMainView();
}
