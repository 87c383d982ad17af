/*
 * Routes GET, POST, PUT and DELETE requests to pluggable RestHandler implementations. On init it
 * gathers every provider that ServiceLoader finds for RestHandler. Each request method then asks
 * every handler, in turn, whether it accepts the request's path info. Any exception thrown during
 * dispatch is passed to RestHandlerUtils.internalServerError instead of being rethrown.
 */
package dorrazo.rest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ServiceLoader;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jetbrains.annotations.NotNull;

/**
 * Servlet to handle GET, POST, PUT and DELETE HTTP requests.
 *
 * @see HttpServlet
 */
public class RestServlet extends HttpServlet {

    /**
     * The serial Version UID
     */
    private static final long serialVersionUID = 3164528951735496813L;

    /** A list of Web Service handlers */
    List<RestHandler> handlers = null;

    /**
     * The servlet container calls init once before any request, so handlers is filled before the
     * do methods read it.
     */
    @Override
    public void init() throws ServletException {
        // loadHandlers returns an unmodifiable view, which is copied here into a fresh ArrayList.
        handlers = new ArrayList<>(loadHandlers());
    }

    /**
     * Handles GET requests.
     *
     * @param req  HttpServletRequest from application server
     * @param resp HttpServletResponse from application server
     * @throws ServletException If a servlet-specific error occurs
     * @throws IOException      If an I/O error occurs
     */
    @Override
    protected void doGet(@NotNull final HttpServletRequest req, @NotNull final HttpServletResponse resp) throws ServletException, IOException {
        final String pathInfo = req.getPathInfo();

        try {
            // Every accepting handler is called, not just the first, so two handlers that match
            // the same path both write to the same response.
            for (RestHandler handler : handlers) {
                if (handler.accept(pathInfo)) {
                    handler.doGet(req, resp);
                }
            }
        } catch (Exception exception) {
            // This also catches IOException and ServletException, so neither reaches the container
            // from this method.
            RestHandlerUtils.internalServerError(resp, exception);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.servlet.http.HttpServlet#doPost(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doPost(@NotNull final HttpServletRequest req, @NotNull final HttpServletResponse resp) throws ServletException, IOException {
        final String pathInfo = req.getPathInfo();

        try {
            for (RestHandler handler : handlers) {
                if (handler.accept(pathInfo)) {
                    handler.doPost(req, resp);
                }
            }
        } catch (Exception exception) {
            RestHandlerUtils.internalServerError(resp, exception);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.servlet.http.HttpServlet#doPut(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doPut(@NotNull final HttpServletRequest req, @NotNull final HttpServletResponse resp) throws ServletException, IOException {
        final String pathInfo = req.getPathInfo();

        try {
            for (RestHandler handler : handlers) {
                if (handler.accept(pathInfo)) {
                    handler.doPut(req, resp);
                }
            }
        } catch (Exception exception) {
            RestHandlerUtils.internalServerError(resp, exception);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see javax.servlet.http.HttpServlet#doDelete(javax.servlet.http.HttpServletRequest,
     * javax.servlet.http.HttpServletResponse)
     */
    @Override
    protected void doDelete(@NotNull final HttpServletRequest req, @NotNull final HttpServletResponse resp) throws ServletException, IOException {
        final String pathInfo = req.getPathInfo();

        try {
            for (RestHandler handler : handlers) {
                if (handler.accept(pathInfo)) {
                    // An accepting handler gets no delete call of its own. Instead it triggers the
                    // inherited HttpServlet.doDelete, once per accepting handler.
                    super.doDelete(req, resp);
                }
            }
        } catch (Exception exception) {
            RestHandlerUtils.internalServerError(resp, exception);
        }
    }

    /**
     * Load REST handlers
     *
     * @return all REST handlers
     */
    private static Collection<RestHandler> loadHandlers() {
        List<RestHandler> result = new ArrayList<RestHandler>();
        // ServiceLoader instantiates each provider listed under META-INF/services on the class
        // path, in the order they are found.
        ServiceLoader<RestHandler> loader = ServiceLoader
                .load(RestHandler.class);

        for (RestHandler service : loader) {
            result.add(service);
        }

        return Collections.unmodifiableCollection(result);
    }
}
