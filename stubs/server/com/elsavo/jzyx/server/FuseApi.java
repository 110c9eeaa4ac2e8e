/*
 * Part of the server stand-in (see StubServer): the fuse server (com.tt19.fuse: /tySdk/*, /api/new_*, /api/toPay), with its in-memory store.
 */
package com.elsavo.jzyx.server;

public final class FuseApi {

    void register(StubServer server) {
    }
}
