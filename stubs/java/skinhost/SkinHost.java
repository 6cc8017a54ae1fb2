package skinhost;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the skin host and the official skin store, which cannot be reached here. An HTTP
 * server on 127.0.0.1 that answers GET /path with the file folder/path, or 404. A run reaches it
 * through the JVM's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=port): it then
 * receives the whole URL and serves by its path, whatever the host.
 */
public class SkinHost
{
    public static HttpServer start(final File folder, int port) throws IOException
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath());
            boolean found = file.isFile();
            byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Arguments: the folder to serve, the port. */
    public static void main(String[] args) throws IOException
    {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Skin host serving " + args[0] + " on 127.0.0.1:" + args[1]);
    }
}
