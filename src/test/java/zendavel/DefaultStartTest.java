/*
 * Runs Server.main with no arguments and waits for the default port. It fetches the commerce quiz,
 * then calls the stop endpoint and expects the server's thread to end within 30 seconds.
 */
package zendavel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import dorrazo.rest.Configuration;
import dorrazo.rest.Http;

/**
 * The start with no argument, on the default port, and the stop that ends it.
 */
class DefaultStartTest {

    @Test
    void startsOnTheDefaultPortAndEndsOnStop() throws Exception {
        // main keeps serving until stopped, so it runs on a thread the test can join.
        Thread server = new Thread(() -> Server.main(new String[0]));
        server.start();
        Http.awaitPort(Configuration.DEFAULT_PORT);

        String api = "http://localhost:" + Configuration.DEFAULT_PORT + "/app/api/zendavel";
        assertEquals(200, Http.send("GET", api + "/quiz/commerce", null).statusCode());

        HttpResponse<String> stop = Http.send("GET", api + "/server/stop", null);
        assertEquals("{\"result\":\"OK\"}", stop.body().trim());
        server.join(30000);
        assertFalse(server.isAlive());
    }
}
