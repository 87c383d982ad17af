package dorrazo.rest;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.servlet.ServletException;

import dorrazo.i18n.Message;
import dorrazo.util.Files;

import org.apache.catalina.Context;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.filters.CorsFilter;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.FileUtils;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;
import org.jetbrains.annotations.NotNull;

/**
 * Embedded Tomcat HTTP server used for static resources of the HTML application
 * and for REST resources.
 */
public class RestServer {

    /** Tomcat server */
    private static final Tomcat tomcat = new Tomcat();

    /** The folder that contains all resources */
    private static final String RESOURCE_FOLDER = "/dorrazo";

    /** The servlets names that will be attached to each mapper */
    private static final String SERVLET_NAME = "RestServlet";

    /** The folder that contains all resources */
    private static final String APP_FOLDER = "app";

    /**
     * Disable default constructor
     */
    private RestServer() {
    }

    /**
     * Configure REST application : start/stop tomcat server
     *
     * @param configuration The configuration of REST application : port, application folder, resources (more info in sub-classes)
     */
    public static void configure(@NotNull final Configuration configuration) {
        try {
            configureContext(configuration);
            configureConnector(configuration);
            // Stops Tomcat when the JVM exits. Each configure call registers one more hook.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                @Override
                public void run() {
                    RestServer.stop();
                }
            }) ;
        } catch(Exception e) {
            // Failures are printed, then rethrown unchecked, so the caller sees configure fail.
            e.printStackTrace(System.out);
            throw new RuntimeException(e);
        }
    }

    /**
     * Configure context
     *
     * @param configuration The configuration of REST application : port, application folder, resources (more info in sub-classes)
     * @throws ServletException if an error occurs in ServletException
     * @throws IOException If a problem construction path or directory for the application
     */
    private static void configureContext(@NotNull final Configuration configuration) throws ServletException, IOException {
        final File baseFolder = new File(configuration.getApplicationFolder()) ;
        // This subfolder is the web application root. It is marked for deletion on exit once it
        // is filled.
        final File baseApp = new File(baseFolder, APP_FOLDER);

        baseApp.mkdirs() ;

        System.out.println(String.format(Message.TARGET_FOLDER_CREATED, baseApp.getAbsolutePath())) ;

        // Current jar file extract all configured resources folder to app foldser
        for(URL resource : configuration.getResources()) {
            // The first resource that fails to copy aborts configure. Files already copied stay.
            if(!Files.copyResourcesRecursively(resource, baseApp)) {
                throw new RuntimeException(String.format(Message.RESOURCE_FOLDER_NOT_CREATED, resource.toString())) ;
            }
        }

        // Delete App Folder when software shutdown
        FileUtils.forceDeleteOnExit(baseApp);

        final Context rootCtx = tomcat.addWebapp("/app", baseApp.getAbsolutePath());
        Tomcat.addServlet(rootCtx, SERVLET_NAME, new RestServlet());
        rootCtx.addServletMapping("/api/*", SERVLET_NAME);

        rootCtx.addFilterDef(getCorsFilter(configuration));
        final FilterMap corsMapping = new FilterMap();
        // Must match the name given in getCorsFilter, or the mapping binds to no filter.
        corsMapping.setFilterName(CorsFilter.class.getSimpleName());
        // "*" matches every URL in the context, so static files get CORS headers as well as REST
        // calls.
        corsMapping.addURLPattern("*");
        rootCtx.addFilterMap(corsMapping);
    }

    /**
     * Configure connector
     *
     * @param configuration The configuration of REST application : port, application folder, resources (more info in sub-classes)
     */
    private static void configureConnector(@NotNull final Configuration configuration) {
        // HTTP default connector
        tomcat.setPort(configuration.getPort());
        if(configuration.isSupportSsl()) {
            // In SSL-only mode the default connector is reused, and its HTTP port is replaced by
            // the SSL port.
            final Connector httpsConnector = configuration.getSsl().isSslOnly() ? tomcat.getConnector() : new Connector();
            httpsConnector.setPort(configuration.getSsl().getPort());
            httpsConnector.setSecure(true);
            httpsConnector.setScheme("https");
            httpsConnector.setAttribute("keyAlias", configuration.getSsl().getKeyAlias());
            httpsConnector.setAttribute("keystorePass", configuration.getSsl().getKeystorePass());
            httpsConnector.setAttribute("keystoreFile", configuration.getSsl().getKeystoreFile());
            httpsConnector.setAttribute("clientAuth", false);
            httpsConnector.setAttribute("sslProtocol", "TLS");
            httpsConnector.setAttribute("SSLEnabled", true);

            // In mixed mode a second connector is added for HTTPS, and plain HTTP stays on the
            // configured port.
            if(!configuration.getSsl().isSslOnly()) {
                final Connector defaultConnector = tomcat.getConnector();
                tomcat.getService().addConnector(httpsConnector);
                // Requests that need a confidential transport are redirected to the HTTPS port.
                defaultConnector.setRedirectPort(configuration.getSsl().getPort());
            }
        }
    }

    /**
     * Create an CROS filter for embedded Tomcat
     *
     * @param configuration The configuration of REST application : port, application folder, resources (more info in sub-classes)
     * @return the CROS filter for embedded Tomcat
     */
    @NotNull
    private static FilterDef getCorsFilter(@NotNull final Configuration configuration) {
        final FilterDef corsFilter = new FilterDef();
        // This name is shared with the FilterMap built in configureContext.
        corsFilter.setFilterName(CorsFilter.class.getSimpleName());
        corsFilter.setFilterClass(CorsFilter.class.getName());
        corsFilter.addInitParameter("cors.allowed.origins", configuration.getCors().getAllowedOrigins());
        corsFilter.addInitParameter("cors.allowed.methods", configuration.getCors().getAllowedMethods());
        corsFilter.addInitParameter("cors.allowed.headers", configuration.getCors().getAllowedHeaders());
        corsFilter.addInitParameter("cors.exposed.headers", configuration.getCors().getExposedHeaders());
        corsFilter.addInitParameter("cors.support.credentials", String.valueOf(configuration.getCors().isSupportCredentials()));
        corsFilter.addInitParameter("cors.preflight.maxage", String.valueOf(configuration.getCors().getPreFlightMaxAge()));
        corsFilter.addInitParameter("cors.request.decorate", String.valueOf(configuration.getCors().isRequestDecorate()));
        return corsFilter;
    }


    /**
     * Start app
     */
    public static void start() {
        try {
            tomcat.init();
            tomcat.getService().setContainer(tomcat.getEngine());
            tomcat.start();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            throw new RuntimeException(e);
        }
    }

    /**
     * Start app and wait until the server shuts down
     */
    public static void startAwait() {
        try {
            start();
            // Blocks the calling thread until the server is told to shut down.
            tomcat.getServer().await();
        } catch(Exception e) {
            e.printStackTrace(System.out);
            throw new RuntimeException(e);
        }
    }

    /**
     * Stop app
     */
    public static void stop() {
        try {
            tomcat.getServer().stop();
        } catch (Exception e) {
            // Errors are only printed, so the shutdown hook never throws.
            System.err.println(e.getMessage());
        }
    }
}
