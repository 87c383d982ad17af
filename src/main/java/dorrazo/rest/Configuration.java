package dorrazo.rest;

import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Classe support for configuration of REST application
 */
public class Configuration {

    /** Json representation of configuration */
    private final Json properties;

    /** List of resources folders used to build HTML application */
    private final Set<URL> resources;

    /** Constants for port level */
    public static final int DEFAULT_PORT = 8765;
    /**
     * Used when Ssl has no explicit port. Ports below 1024 usually need elevated rights on Unix
     * systems.
     */
    public static final int DEFAULT_SSL_PORT = 443;

    /**
     * Constructor of configuration.
     */
    public Configuration() {
        // Every default comes from Json: port 8765, the JVM temp folder, SSL off, and default Ssl
        // and Cors options.
        this.properties = new Json();
        // A set of URLs, so adding the same resource twice copies it only once. Copy order is not
        // defined.
        this.resources = new HashSet<>();
    }

    /**
     * Constructor of configuration.
     *
     * @param properties The properties of configuration
     */
    public Configuration(@NotNull final Json properties) {
        // Keeps the caller's Json object itself, so later changes through either reference affect
        // both.
        this.properties = properties;
        this.resources = new HashSet<>();
    }

    /**
     * @return the port used by server to provide service
     */
    public int getPort() {
        // RestServer reads this once in configure; changes made later only apply if configure runs
        // again.
        return this.properties.getPort();
    }

    /**
     * Set the port used by server to provide service.
     *
     * @param port The port used by server to provide service
     */
    public void setPort(final int port) {
        // No range check here; an invalid port only fails when Tomcat binds it.
        this.properties.setPort(port);
    }

    /**
     * @return the path of server where the REST API application is deployed (all resources locating in this folder are exposed by REST).
     */
    @NotNull
    public String getApplicationFolder() {
        // RestServer creates an "app" subfolder here, serves it, and marks that subfolder for
        // deletion on exit.
        return this.properties.getApplicationFolder();
    }

    /**
     * Set the path of server where the REST API application is deployed (all resources locating in this folder are exposed by REST).
     *
     * @param applicationFolder The path of server where the REST API application is deployed (all resources locating in this folder are exposed by REST).
     */
    public void setApplicationFolder(@NotNull final String applicationFolder) {
        this.properties.setApplicationFolder(applicationFolder);
    }

    /**
     * @return support SSL
     */
    public boolean isSupportSsl() {
        // When false, RestServer ignores every Ssl option and serves plain HTTP only.
        return this.properties.isSupportSsl();
    }

    /**
     * Set the support for SSL. If is it not supported the protocol is HTTP.
     *
     * @param ssl The option support for SSL
     */
    public void setSupportSsl(final boolean ssl) {
        this.properties.setSupportSsl(ssl);
    }

    /**
     * @return the ssl
     */
    public Ssl getSsl() {
        // Returns the live object, so changes to it go straight into this configuration.
        return this.properties.getSsl();
    }

    /**
     * Set ssl configuration options
     *
     * @param ssl The ssl opyions
     */
    public void setSsl(final Ssl ssl) {
        // Must not be null while SSL support is on, because configureConnector reads its fields.
        this.properties.setSsl(ssl);
    }

    /**
     * @return the Cross Origin configuration
     */
    public Cors getCors() {
        // Must not be null: RestServer always reads it to build the CORS filter.
        return this.properties.getCors();
    }

    /**
     * Set Cross Origin configuration options
     *
     * @param cors Cross Origin configuration
     */
    public void setCors(final Cors cors) {
        this.properties.setCors(cors);
    }

    /**
     * Add a resource to application folder (ex. templates, static files, locales ...)
     *
     * @param resource The resource
     */
    public void addResource(@NotNull final URL resource) {
        // Must be called before RestServer.configure. Each URL's content is copied recursively
        // into the app folder.
        this.resources.add(resource);
    }

    /**
     * @param resource URL of resource
     * @return true if resource was removed otherwise false
     */
    public boolean removeResource(@NotNull final URL resource) {
        // Returns false when the URL was not registered.
        return this.resources.remove(resource);
    }

    /**
     * @return unmodifiable collection
     */
    @NotNull
    public Collection<URL> getResources() {
        // A read-only view that still shows resources added later.
        return Collections.unmodifiableSet(this.resources);
    }

    /** Default data folder where the REST API application is deployed */
    public static final String DEFAULT_APP_FOLDER = System.getProperty("java.io.tmpdir");

    /**
     * Class for Json configuration representation.
     */
    public static class Json {

        /** The path of server where the REST API application is deployed (all resources locating in this folder are exposed by REST) */
        private String applicationFolder;

        /** The port used by server to provide service */
        private int port;

        /** Support for SSL */
        private boolean supportSsl;

        /** Ssl configuration */
        private Ssl ssl;

        /** Cross Origin configuration */
        private Cors cors;

        /**
         * Constructor of Json object. Contains default options.
         *
         */
        public Json() {
            this.port = Configuration.DEFAULT_PORT;
            // The system temp directory, read once when Configuration is loaded.
            this.applicationFolder = Configuration.DEFAULT_APP_FOLDER;
            this.supportSsl = false;
            // Each Json gets its own Ssl and Cors, so instances never share mutable defaults.
            this.ssl = new Ssl();
            this.cors = new Cors();
        }

        /**
         * @return the port used by server to provide service
         */
        public int getPort() {
            return this.port;
        }

        /**
         * Set the port used by server to provide service.
         *
         * @param port The port used by server to provide service
         */
        public void setPort(final int port) {
            // Stored without validation.
            this.port = port;
        }

        /**
         * @return the path of server where the REST API application is deployed (all resources locating in this folder are exposed by REST).
         */
        public String getApplicationFolder() {
            return this.applicationFolder;
        }

        /**
         * Set the path of server where the REST API application is deployed (all resources locating in this folder are exposed by REST).
         *
         * @param applicationFolder The path of server where the REST API application is deployed (all resources locating in this folder are exposed by REST).
         */
        public void setApplicationFolder(final String applicationFolder) {
            this.applicationFolder = applicationFolder;
        }

        /**
         * @return active SSL
         */
        public boolean isSupportSsl() {
            return this.supportSsl;
        }

        /**
         * Set the active SSL.
         *
         * @param supportSsl The active SSL
         */
        public void setSupportSsl(final boolean supportSsl) {
            this.supportSsl = supportSsl;
        }

        /**
         * @return the ssl
         */
        public Ssl getSsl() {
            return this.ssl;
        }

        /**
         * Set ssl configuration options
         *
         * @param ssl The ssl opyions
         */
        public void setSsl(final Ssl ssl) {
            this.ssl = ssl;
        }

        /**
         * @return the Cross Origin configuration
         */
        public Cors getCors() {
            return this.cors;
        }

        /**
         * Set Cross Origin configuration options
         *
         * @param cors Cross Origin configuration
         */
        public void setCors(final Cors cors) {
            this.cors = cors;
        }
    }

    /**
     * Class for SSL configuration
     */
    public static class Ssl {

        /** Allow only SSL */
        private boolean sslOnly;

        /** Port used by server to provide service with SSL */
        private int port;

        /** Key alias */
        private String keyAlias;

        /** Keystore password */
        private String keystorePass;

        /** Keystore file location */
        private String keystoreFile;

        /**
         * Constructor of SSL object. Contains default options.
         *
         */
        public Ssl() {
            // With sslOnly false and SSL on, RestServer serves HTTP and HTTPS on two connectors.
            this.sslOnly = false;
            // In a mixed setup, this port also becomes the HTTP connector's redirect port.
            this.port = Configuration.DEFAULT_SSL_PORT;
            // The key alias, password and keystore location are empty until set. RestServer passes
            // them unchanged to the HTTPS connector.
            this.keyAlias = "";
            this.keystorePass = "";
            this.keystoreFile = "";
        }

        /**
         * @return support only SSL
         */
        public boolean isSslOnly() {
            return this.sslOnly;
        }

        /**
         * Set SSL Only. If it is supported the protocol is available only to HTTPS requests.
         *
         * @param sslOnly The SSL Only support
         */
        public void setSslOnly(final boolean sslOnly) {
            // When true, RestServer turns the default connector into the HTTPS one instead of
            // adding a second connector, so no plain HTTP port is opened.
            this.sslOnly = sslOnly;
        }

        /**
         * @return the port used by server to provide service with SSL
         */
        public int getPort() {
            return this.port;
        }

        /**
         * Set the port used by server to provide service with SSL.
         *
         * @param port The port used by server to provide service with SSL
         */
        public void setPort(final int port) {
            // When SSL-only is enabled, this port replaces the HTTP port on the single connector.
            this.port = port;
        }

        /**
         * @return the key alias
         */
        public String getKeyAlias() {
            return this.keyAlias;
        }

        /**
         * Set the key alias.
         *
         * @param keyAlias The key alias
         */
        public void setKeyAlias(final String keyAlias) {
            this.keyAlias = keyAlias;
        }

        /**
         * @return the keystore password
         */
        public String getKeystorePass() {
            return this.keystorePass;
        }

        /**
         * Set the keystore password.
         *
         * @param keystorePass The keystore password
         */
        public void setKeystorePass(final String keystorePass) {
            // Kept as plain text and handed directly to the connector attribute.
            this.keystorePass = keystorePass;
        }

        /**
         * @return the keystore file location
         */
        public String getKeystoreFile() {
            return this.keystoreFile;
        }

        /**
         * Set keystore file location.
         *
         * @param keystoreFile The keystore file location
         */
        public void setKeystoreFile(final String keystoreFile) {
            this.keystoreFile = keystoreFile;
        }
    }

    /**
     * Class for Cross Origin configuration
     */
    public static class Cors {

        /** List of access-control-allow-origin separated by comma ("*" is value by default means all origins) */
        private String allowedOrigins;

        /** List of access-control-allow-methods separated by ("GET,POST,HEAD,OPTIONS,PUT,DELETE" is value by default). */
        private String allowedMethods;

        /** List of access-control-allow-headers separated by comma ("Content-Type,X-Requested-With,Accept,Origin,Access-Control-Request-Method,Access-Control-Request-Headers" is the value by default). */
        private String allowedHeaders;

        /** List of access-control-expose-headers separated by comma ("Access-Control-Allow-Origin,Access-Control-Allow-Credentials" is value by default). */
        private String exposedHeaders;

        /** Preflight cache expired time (value is in seconds, default value 1800). */
        private long preFlightMaxAge;

        /** Is Supported Credentials */
        private boolean supportCredentials;

        /** Is Request Decorated */
        private boolean requestDecorate;

        /** Values for cors filter */
        public static final String DEFAULT_ALLOWED_ORIGIN = "*";
        /**
         * Each value is passed as one comma-separated string into a Tomcat CorsFilter init
         * parameter.
         */
        public static final String DEFAULT_ALLOWED_METHODS = "GET,POST,HEAD,OPTIONS,PUT,DELETE";
        public static final String DEFAULT_ALLOWED_HEADERS =  "Content-Type,X-Requested-With,Accept,Origin,Access-Control-Request-Method,Access-Control-Request-Headers";
        public static final String DEFAULT_EXPOSED_HEADERS = "Access-Control-Allow-Origin,Access-Control-Allow-Credentials";
        /**
         * Given in seconds: 1800 is 30 minutes of preflight caching.
         */
        public static final int DEFAULT_PRE_FLIGHT_MAX_AGE = 1800;

        /**
         * Constructor of cors object. Contains default options.
         *
         */
        public Cors() {
            this.allowedOrigins = Cors.DEFAULT_ALLOWED_ORIGIN;
            this.allowedMethods = Cors.DEFAULT_ALLOWED_METHODS;
            this.allowedHeaders = Cors.DEFAULT_ALLOWED_HEADERS;
            this.exposedHeaders = Cors.DEFAULT_EXPOSED_HEADERS;
            this.preFlightMaxAge = Cors.DEFAULT_PRE_FLIGHT_MAX_AGE;
            // Sent to the filter as the string "true" or "false" through String.valueOf.
            this.supportCredentials = false;
            // Decoration adds CORS request attributes for the servlets that run after the filter.
            this.requestDecorate = true;
        }

        /**
         * @return List of access-control-allow-origin separated by comma
         */
        public String getAllowedOrigins() {
            return this.allowedOrigins;
        }

        /**
         * Set the value of access-control-allow-origins separated by comma .
         *
         * @param allowedOrigins Values of access-control-allow-origins separated by comma (use ""*""  for all allowed origins the default value.)
         */
        public void setAllowedOrigins(final String allowedOrigins) {
            // Taken as one comma-separated string and not parsed here.
            this.allowedOrigins = allowedOrigins;
        }

        /**
         * @return list of access-control-allow-methods separated by comma
         */
        public String getAllowedMethods() {
            return this.allowedMethods;
        }

        /**
         * Set the value of access-control-allow-methods separated by comma.
         *
         * @param allowedMethods Values of access-control-allow-methods separated by comma
         */
        public void setAllowedMethods(final String allowedMethods) {
            this.allowedMethods = allowedMethods;
        }

        /**
         * @return list of access-control-allow-headers separated by comma
         */
        public String getAllowedHeaders() {
            return this.allowedHeaders;
        }

        /**
         * Set the value of access-control-allow-headers separated by comma.
         *
         * @param allowedHeaders Value of access-control-allow-headers separated by comma
         */
        public void setAllowedHeaders(final String allowedHeaders) {
            this.allowedHeaders = allowedHeaders;
        }

        /**
         * @return list of access-control-expose-headers separated by comma
         */
        public String getExposedHeaders() {
            return this.exposedHeaders;
        }

        /**
         * Set the value of access-control-expose-headers separated by comma.
         *
         * @param exposedHeaders Value of access-control-expose-headers separated by comma
         */
        public void setExposedHeaders(final String exposedHeaders) {
            this.exposedHeaders = exposedHeaders;
        }

        /**
         * @return Preflight cache expired time
         */
        public long getPreFlightMaxAge() {
            return this.preFlightMaxAge;
        }

        /**
         * Set the preflight cache expired time.
         *
         * @param preFlightMaxAge value of the prefligt cache expired time (value is in seconds with default value 1800).
         */
        public void setPreFlightMaxAge(final long preFlightMaxAge) {
            // Given in seconds and written to the filter with String.valueOf.
            this.preFlightMaxAge = preFlightMaxAge;
        }

        /**
         * @return is supported credentials
         */
        public boolean isSupportCredentials() {
            return this.supportCredentials;
        }

        /**
         * Set is supported credentials option.
         *
         * @param supportCredentials The is supported credentials option
         */
        public void setSupportCredentials(final boolean supportCredentials) {
            this.supportCredentials = supportCredentials;
        }

        /**
         * @return is Request Decorated
         */
        public boolean isRequestDecorate() {
            return this.requestDecorate;
        }

        /**
         * Set is Request Decorated option.
         *
         * @param requestDecorate The is request Decorated option
         */
        public void setRequestDecorate(final boolean requestDecorate) {
            this.requestDecorate = requestDecorate;
        }
    }
}
