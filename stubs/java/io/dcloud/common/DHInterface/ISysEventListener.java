/* Stand-in for the DCloud H5+ runtime (io.dcloud): the activity events the host hands to the runtime. */
package io.dcloud.common.DHInterface;

public interface ISysEventListener {
    enum SysEventType {
        onKeyDown, onKeyLongPress, onKeyUp, onCreateOptionMenu, onActivityResult
    }
}
