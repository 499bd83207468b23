/*
 * Minimal loopback HTTP server for tests: serve registers a fixed body under a path and returns
 * its full URL, and close stops the server at once.
 */
package jp.gr.teammoko.game.multi.shuraba;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** 127.0.0.1 でXMLや画像を返すテスト用のサーバ。登録していないパスは404。 */
final class FeedServer implements AutoCloseable {
    private final HttpServer server;

    FeedServer() throws IOException {
        // Port 0 lets the system pick a free port, and url reads the actual one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    /** path で body を返すようにして、そのURLを返す。 */
    String serve(String path, byte[] body) {
        server.createContext(path, exchange -> {
            // The exact body length is sent as the content length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        return url(path);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
