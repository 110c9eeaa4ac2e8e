/* Stand-in for the DCloud H5+ runtime (io.dcloud): the runtime core that EntryProxy starts. */
package io.dcloud.common.DHInterface;

import android.content.Context;

public interface ICore {
    /** The activity the core runs in. */
    Context obtainContext();

    interface ICoreStatusListener {
        boolean onCoreStop();

        void onCoreReady(ICore core);

        void onCoreInitEnd(ICore core);
    }
}
