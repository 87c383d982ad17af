package dorrazo.rest;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jetbrains.annotations.NotNull;

/**
 * REST Handler defines what methods to be implemented for a Web resources exposed by
 * Linepithema Humile REST Server.
 */
public interface RestHandler {

    /**
     * Verify that a handler can be used for request to process.
     *
     * @param url The url to be procesed
     * @return {@code true} if the request url will pe processed by the handler or {@code false} otherwise.
     */
    boolean accept(@NotNull final String url);

    /**
     * Handle a GET request
     *
     * @param req The HTTP servlet request
     * @param res The HTTP servlet response
     *
     * @throws ServletException If a servlet-specific error occurs
     * @throws IOException If an I/O error occurs
     */
    void doGet(@NotNull final HttpServletRequest req, @NotNull final HttpServletResponse res) throws ServletException, IOException;

    /**
     * Handle a POST request
     *
     * @param req The HTTP servlet request
     * @param res The HTTP servlet response
     *
     * @throws ServletException If a servlet-specific error occurs
     * @throws IOException If an I/O error occurs
     */
    void doPost(@NotNull final HttpServletRequest req, @NotNull final HttpServletResponse res) throws ServletException, IOException;

    /**
     * Handle a PUT request
     *
     * @param req The HTTP servlet request
     * @param res The HTTP servlet response
     *
     * @throws ServletException If a servlet-specific error occurs
     * @throws IOException If an I/O error occurs
     */
    void doPut(@NotNull final HttpServletRequest req, @NotNull final HttpServletResponse res) throws ServletException, IOException;
}
