// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

/**
 * Handles one path. Areas register routes with StubServer.route or StubServer.userRoute.
 */
public interface Route {

    Reply handle(Call call) throws Exception;

    /** A route that needs a logged-in user: a missing or unknown token is answered with 1010. */
    interface ForUser {
        Reply handle(Call call, User user) throws Exception;
    }
}
