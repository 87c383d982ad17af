/*
 * Helpers shared by the server tests. send makes a request with a chosen client, method, optional
 * body and headers, and awaitPort polls until a port accepts connections. startSsl starts the REST
 * server with HTTPS from a freshly generated keystore. It returns a client whose trust comes from
 * that same keystore, so tests reach the self-signed server with certificate checks still on.
 */
package dorrazo.rest;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Test helper: HTTP calls, waiting for a port, and a server with SSL.
 */
public final class Http {
    /**
     * Shared default client for plain HTTP. It has no trust for the test keystore, so it cannot be
     * used against the HTTPS port.
     */
    public static final HttpClient CLIENT = HttpClient.newHttpClient();

    private Http() {
    }

    public static HttpResponse<String> send(HttpClient client, String method, String url, String body, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // headers holds name-value pairs. HttpRequest.Builder.headers rejects an empty or
        // odd-length list, so the call is skipped when there are none.
        if (headers.length > 0) {
            request.headers(headers);
        }
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    public static HttpResponse<String> send(String method, String url, String body) throws Exception {
        return send(CLIENT, method, url, body);
    }

    public static void awaitPort(int port) throws InterruptedException {
        // 300 tries, 100 ms apart, give a server about 30 seconds to start listening.
        for (int i = 0; i < 300; i++) {
            // Opening and at once closing a socket is enough to show that something listens on the
            // port.
            try (Socket socket = new Socket("localhost", port)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("nothing listens on port " + port);
    }

    /**
     * Serves HTTPS on the SSL port, beside HTTP on the main port or alone, with a keystore for
     * localhost made by keytool; gives a client that trusts it.
     */
    public static HttpClient startSsl(Path folder, int port, int sslPort, boolean sslOnly) throws Exception {
        Path file = folder.resolve("keystore.p12");
        String password = "secret";
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "test", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-keystore", file.toString(),
                "-storepass", password, "-keypass", password).inheritIO().start();
        // Waits for keytool to finish, so the keystore file exists before the server and the trust
        // store read it.
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }

        Configuration configuration = new Configuration();
        configuration.setPort(port);
        configuration.setApplicationFolder(folder.toString());
        configuration.setSupportSsl(true);
        configuration.getSsl().setSslOnly(sslOnly);
        configuration.getSsl().setPort(sslPort);
        configuration.getSsl().setKeyAlias("test");
        configuration.getSsl().setKeystorePass(password);
        configuration.getSsl().setKeystoreFile(file.toString());
        RestServer.configure(configuration);
        RestServer.start();

        // The client trusts the keystore the server uses, loaded from the same file.
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file.toFile())) {
            store.load(in, password.toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        // Only trust managers are set; with no key manager, the client presents no certificate of
        // its own.
        context.init(null, trust.getTrustManagers(), null);
        return HttpClient.newBuilder().sslContext(context).build();
    }
}
