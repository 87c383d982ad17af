/*
 * Starts the server with HTTPS on a second port beside plain HTTP. Both ports answer the quiz
 * list: the plain one through the default client, the secure one through the client that trusts
 * the test keystore.
 */
package dorrazo.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpClient;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * HTTPS on the SSL port beside plain HTTP on the main port.
 */
class RestServerSslTest {

    @Test
    void servesHttpAndHttpsTogether(@TempDir Path folder) throws Exception {
        HttpClient client = Http.startSsl(folder, 18772, 18773, false);

        assertEquals("[]", Http.send("GET", "http://localhost:18772/app/api/zendavel/quiz", null).body().trim());
        assertEquals("[]", Http.send(client, "GET", "https://localhost:18773/app/api/zendavel/quiz", null).body().trim());
    }
}
