// Stand-in for the app's servers (portal, reports, service, social and newsfeed hosts): one small
// HTTP server that computes every answer from the seed data in stubs/data. Skeleton: the server
// issue fills it in.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class StandInServer {
    private static HttpServer server;

    /** Starts the server on port 80 of standin.address (127.0.0.1 by default), once per JVM. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String address = System.getProperty("standin.address", "127.0.0.1");
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(address), 80), 0);
        } catch (BindException alreadyUp) {
            return;
        }
        server.start();
    }

    /** Puts the data back to the seed, in whichever process holds the port (POST /__reset). */
    public static void reset() throws IOException {
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
