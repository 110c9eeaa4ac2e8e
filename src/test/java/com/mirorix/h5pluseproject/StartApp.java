package com.mirorix.h5pluseproject;

import com.elsavo.jzyx.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (not in the default test run, README): the server stand-in, SJApplication, MainActivity
 * (create, start, resume), the game page loaded through the DCloud stand-in and its init call at "plusready";
 * the app's log goes to the console.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        StubServer.start();
        System.out.println("server stand-in on " + StubServer.BASE);
        H5App app = new H5App();
        System.out.println("game page: " + app.webView.getUrl());
        String id = app.call("init", null);
        System.out.println("page callback " + id + " got: " + app.result(id));
    }
}
