/*
 * Starts ContentServer on stubs/server/sample, a path relative to the working directory. While the
 * port is taken, each BindException waits one second and retries; the 61st failure is rethrown.
 */
package server;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.BindException;

/** The content server on the sample folder, for tests; port 443 may be held for a while by another test run. */
public final class SampleServer {
    public static HttpsServer start() throws Exception {
        for (int tries = 0; ; tries++) {
            try {
                return ContentServer.start(new File("stubs/server/sample"));
            } catch (BindException e) {
                if (tries == 60) throw e;
                Thread.sleep(1000);
            }
        }
    }
}
