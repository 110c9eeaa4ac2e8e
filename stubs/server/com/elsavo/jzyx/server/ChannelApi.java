/*
 * Part of the server stand-in (see StubServer): the channel server (com.weldatra: /sdk.php/...), with its in-memory store.
 */
package com.elsavo.jzyx.server;

public final class ChannelApi {

    void register(StubServer server) {
    }
}
