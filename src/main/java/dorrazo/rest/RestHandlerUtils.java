/*
 * Sends JSON error answers for REST handlers. internalServerError prints the exception and passes
 * its message to error. error sets the status and content type, writes the one-key object
 * {"error": message} and closes the writer. Nothing more can be written to the response after
 * either call.
 */
package dorrazo.rest;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;

import javax.servlet.http.HttpServletResponse;

import dorrazo.rest.json.JsonUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Answers shared by the REST handlers.
 */
public class RestHandlerUtils {

    /**
     * Disable default constructor
     */
    private RestHandlerUtils() {
        // Utility class
    }

    /**
     * Answer with the internal server error status and the exception's message as JSON.
     *
     * @param response The HTTP servlet response
     * @param exception The exception a handler has thrown
     * @throws IOException If an I/O error occurs
     */
    public static void internalServerError(@NotNull final HttpServletResponse response, @NotNull final Exception exception) throws IOException {
        // The stack trace goes to standard output and never into the response.
        exception.printStackTrace(System.out);
        // String.valueOf turns a null message into the text "null", so error still receives a
        // non-null string.
        error(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, String.valueOf(exception.getMessage()));
    }

    /**
     * Answer with the given status and the message as JSON.
     *
     * @param response The HTTP servlet response
     * @param status The HTTP status
     * @param message The error message
     * @throws IOException If an I/O error occurs
     */
    public static void error(@NotNull final HttpServletResponse response, final int status, @NotNull final String message) throws IOException {
        // Status and content type are set before getWriter, because they must be in place before
        // any body is written.
        response.setStatus(status);
        response.setContentType(ServletUtils.APPLICATION_JSON);
        final PrintWriter out = response.getWriter();
        out.println(JsonUtils.toJson(Collections.singletonMap("error", message)));
        out.close();
    }
}
