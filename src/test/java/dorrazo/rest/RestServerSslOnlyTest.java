/*
 * Starts the server in SSL-only mode. The quiz list comes back as [] over HTTPS, while the plain
 * HTTP port refuses connections.
 */
package dorrazo.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.ConnectException;
import java.net.http.HttpClient;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * HTTPS alone, on the SSL port.
 */
class RestServerSslOnlyTest {

    @Test
    void servesHttpsAloneOnTheSslPort(@TempDir Path folder) throws Exception {
        HttpClient client = Http.startSsl(folder, 18774, 18775, true);

        assertEquals("[]", Http.send(client, "GET", "https://localhost:18775/app/api/zendavel/quiz", null).body().trim());
        // Nothing listens on the main port, so the default client fails to connect before any TLS
        // takes place.
        assertThrows(ConnectException.class, () -> Http.send("GET", "http://localhost:18774/app/api/zendavel/quiz", null));
    }
}
