// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

/**
 * One area of the server (accounts, files, rooms ...): registers its HTTP routes and socket
 * handlers into the server. StubServer's constructor lists the areas.
 */
public interface Area {
    void register(StubServer server);
}
