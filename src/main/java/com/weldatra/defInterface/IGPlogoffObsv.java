/*
 * Observer told when log-off finishes, along with an integer result code.
 */
package com.weldatra.defInterface;

public interface IGPlogoffObsv {
    void onlogoffFinish(int resultCode);
}
