/*
 * Part of the server stand-in (see StubServer): the SJ platform server (com.mirorix.sj), with its in-memory store.
 */
package com.elsavo.jzyx.server;

public final class SjApi {

    void register(StubServer server) {
    }
}
