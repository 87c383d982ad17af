/*
 * Starts one server for all the tests, with two static resources and a CORS setup allowing a
 * single origin. One resource is a folder on disk and the other a folder inside a jar built here.
 * The tests fetch files from both over HTTP and check that copying a missing resource reports
 * false.
 */
package dorrazo.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Static files copied from a folder and from a folder inside a jar, and the CORS filter.
 */
class RestServerResourcesTest {
    /**
     * Each server test class uses its own port, so the servers can't clash.
     */
    private static final int PORT = 18771;
    private static final String APP = "http://localhost:" + PORT + "/app";

    @TempDir
    static Path folder;

    @BeforeAll
    static void start() throws Exception {
        Path site = Files.createDirectories(folder.resolve("site/css"));
        Files.writeString(folder.resolve("site/index.html"), "from folder");
        Files.writeString(site.resolve("site.css"), "body {}");

        Path jar = folder.resolve("web.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar.toFile()))) {
            // Folder entries come before the file that lies in them. other/skipped.txt sits
            // outside web/ and is expected to stay unserved.
            out.putNextEntry(new JarEntry("web/"));
            out.putNextEntry(new JarEntry("web/js/"));
            out.putNextEntry(new JarEntry("web/js/app.js"));
            out.write("from jar".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new JarEntry("other/skipped.txt"));
        }

        Configuration configuration = new Configuration();
        configuration.setPort(PORT);
        configuration.setApplicationFolder(folder.resolve("server").toString());
        configuration.getCors().setAllowedOrigins("http://allowed.test");
        configuration.addResource(folder.resolve("site").toUri().toURL());
        // The jar: URL ending in !/web points at the web folder inside the jar.
        configuration.addResource(new URL("jar:" + jar.toUri() + "!/web"));
        RestServer.configure(configuration);
        RestServer.start();
    }

    @Test
    void servesFilesFromAFolderAndFromAFolderInsideAJar() throws Exception {
        assertEquals("from folder", Http.send("GET", APP + "/index.html", null).body());
        assertEquals("body {}", Http.send("GET", APP + "/css/site.css", null).body());
        assertEquals("from jar", Http.send("GET", APP + "/js/app.js", null).body());
        // skipped.txt lay under other/ in the jar, so it is not served.
        assertEquals(404, Http.send("GET", APP + "/skipped.txt", null).statusCode());
    }

    @Test
    void answersWithTheConfiguredCorsOrigin() throws Exception {
        String url = APP + "/api/zendavel/quiz";
        assertEquals("http://allowed.test", Http.send(Http.CLIENT, "GET", url, null, "Origin", "http://allowed.test")
                .headers().firstValue("Access-Control-Allow-Origin").orElse(null));
        // A request from an origin not on the list is refused with 403.
        assertEquals(403, Http.send(Http.CLIENT, "GET", url, null, "Origin", "http://other.test").statusCode());
    }

    @Test
    void copiesNoResourceThatIsMissing(@TempDir Path target) throws Exception {
        // The file: URL of a missing folder makes copyDirectory fail. The jar path has no entries
        // under it, so nothing is found. Both give false.
        assertFalse(dorrazo.util.Files.copyResourcesRecursively(folder.resolve("missing").toUri().toURL(), target.toFile()));
        assertFalse(dorrazo.util.Files.copyResourcesRecursively(new URL("jar:" + folder.resolve("web.jar").toUri() + "!/missing"), target.toFile()));
    }
}
