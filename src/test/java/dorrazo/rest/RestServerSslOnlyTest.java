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
        HttpClient client = Http.keystore(folder.resolve("keystore.p12"), "secret");
        Configuration configuration = new Configuration();
        configuration.setPort(18774);
        configuration.setApplicationFolder(folder.toString());
        configuration.setSupportSsl(true);
        configuration.getSsl().setSslOnly(true);
        configuration.getSsl().setPort(18775);
        configuration.getSsl().setKeyAlias("test");
        configuration.getSsl().setKeystorePass("secret");
        configuration.getSsl().setKeystoreFile(folder.resolve("keystore.p12").toString());
        RestServer.configure(configuration);
        RestServer.start();

        assertEquals("[]", Http.send(client, "GET", "https://localhost:18775/app/api/zendavel/quiz", null).body().trim());
        assertThrows(ConnectException.class, () -> Http.send("GET", "http://localhost:18774/app/api/zendavel/quiz", null));
    }
}
