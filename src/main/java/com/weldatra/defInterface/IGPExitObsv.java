/*
 * Observer told when an exit flow finishes, along with its GPExitResult.
 */
package com.weldatra.defInterface;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
