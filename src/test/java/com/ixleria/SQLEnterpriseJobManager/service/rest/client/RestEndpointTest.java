/*
 * Runs one HTTP server per test class on a free localhost port, and points the client's rest.url
 * property at it before each test. The handler records every request in requests. It then answers
 * with status and either the next queued reply or body. Subclasses set status, body or replies,
 * call the client and assert on requests. reset restores status 200, an empty body and the
 * client's availability flag, so no test inherits another's state.
 */
package com.ixleria.SQLEnterpriseJobManager.service.rest.client;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * What the REST client tests share: an HTTP endpoint on this machine that the client's base URL
 * points at, which notes each request as "VERB /path?query body" and answers with the status and
 * the next of the replies a test queued, else the body it set.
 */
public abstract class RestEndpointTest {

    private static HttpServer server;
    protected static final List<String> requests = new ArrayList<>();
    protected static volatile int status;
    protected static volatile String body;
    protected static final Deque<String> replies = new ConcurrentLinkedDeque<>();

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system choose a free port, which reset reads back to build the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (sent.isEmpty() ? "" : " " + sent));
            // Queued replies are used first, in order, so a test can script several calls. Once
            // the queue is empty, every call gets body.
            byte[] bytes = (replies.isEmpty() ? body : replies.poll()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    @BeforeEach
    void reset() {
        System.setProperty("rest.url", "http://localhost:" + server.getAddress().getPort());
        requests.clear();
        replies.clear();
        status = 200;
        body = "";
        // This flag is static and a failed call in an earlier test can lower it. If it were not
        // raised again here, later tests would send nothing.
        SQLJobManagerRestClient.isServiceAvailable = true;
    }
}
