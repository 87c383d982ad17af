package dorrazo.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Servlet utils to read JSON content and provide easy manipulation
 *
 */
public class ServletUtils {

    /** Application json type */
    public static final String APPLICATION_JSON =  "application/json";

    /**
     * Disable default constructor
     */
    private ServletUtils() {
        // Utility class
    }

    /**
     * Read Json Body from Servlet and return body into string representation.
     *
     * @param request The HTTP servlet request
     * @return String representing content of JSON request
     * @throws IOException If error occurs from retrieving content from body (error has more info)
     */
    @NotNull
    public static String getBody(@NotNull final HttpServletRequest request) throws IOException {
        final ServletInputStream inputStream = request.getInputStream();
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        int value;

        // Reads until end of stream, one byte per call. The whole body is kept in memory.
        while ((value = inputStream.read()) != -1) {
            data.write(value);
        }

        // The body is read as UTF-8. An empty body gives an empty string, never null.
        return data.toString(StandardCharsets.UTF_8);
    }
}
