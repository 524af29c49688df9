/*
 * Stand-in for the register-builder server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers each request with one line computed from the request and prints each
 * request to its console. A request sent to it as to an HTTP proxy (an absolute URI) reaches it too.
 * Start it with: mvn -q compile exec:java -Dexec.mainClass=regbuilder.registerBuilderServer -Dexec.args=PORT
 */
package regbuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

public class registerBuilderServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Headers headers = exchange.getRequestHeaders();
            String reply = "Received " + (body.split("<belvolio.register>", -1).length - 1) + " registers from "
                + headers.getFirst("From");
            if (exchange.getRequestURI().isAbsolute()) {
                reply += " as proxy for " + exchange.getRequestURI();
            }
            String login = headers.getFirst("Proxy-Authorization");
            if (login != null && login.startsWith("Basic ")) {
                String credentials = new String(Base64.getDecoder().decode(login.substring(6)), StandardCharsets.UTF_8);
                reply += ", proxy user " + credentials.split(":")[0];
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + ": " + reply);
            byte[] bytes = (reply + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Register builder stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }
}
