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
        HttpClient client = Http.keystore(folder.resolve("keystore.p12"), "secret");
        Configuration configuration = new Configuration();
        configuration.setPort(18772);
        configuration.setApplicationFolder(folder.toString());
        configuration.setSupportSsl(true);
        configuration.getSsl().setPort(18773);
        configuration.getSsl().setKeyAlias("test");
        configuration.getSsl().setKeystorePass("secret");
        configuration.getSsl().setKeystoreFile(folder.resolve("keystore.p12").toString());
        RestServer.configure(configuration);
        RestServer.start();

        assertEquals("[]", Http.send("GET", "http://localhost:18772/app/api/zendavel/quiz", null).body().trim());
        assertEquals("[]", Http.send(client, "GET", "https://localhost:18773/app/api/zendavel/quiz", null).body().trim());
    }
}
