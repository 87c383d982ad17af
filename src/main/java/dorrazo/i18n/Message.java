package dorrazo.i18n;

import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TreeMap;

import dorrazo.util.Utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Message template
 */
public class Message {
    /** Cache for resources */
    private static final Map<String, ResourceBundle> resources = new TreeMap<>();

    /** Message key */
    private final String key;

    /** Message pattern */
    private final String message;

    /**
     * These are raw Formatter patterns used directly with String.format, not Message instances.
     */
    public static final String INVALID_REQUEST = "Invalid request %s" ;
    public static final String RESOURCE_FOLDER_NOT_CREATED = "Resource folder '%s' could not be created" ;
    public static final String TARGET_FOLDER_CREATED = "[LINEPITHEMA HUMILE] App Target resources : %s" ;
    public static final String CANNOT_CREATE_FOLDER = "Can not create folder %s" ;

    /**
     * Create a message.
     *
     * @param key The message key.
     * @param message The message pattern, a {@link java.util.Formatter} friendly pattern.
     */
    private Message(@NotNull final String key, @NotNull final String message) {
        this.key = key;
        this.message = message;
    }

    /**
     * @return the message not localized.
     */
    public String message() {
        return this.message;
    }

    /**
     * Localize a message.
     *
     * @param args The message args.
     * @return the pattern localized and applied with arguments if available.
     */
    public String localize(final Object... args) {
        return localize(Locale.getDefault(), args);
    }

    /**
     * Localize a message.
     *
     * @param locale The locale to use.
     * @param args The message args.
     * @return the pattern localized and applied with arguments if available.
     */
    private String localize(@NotNull final Locale locale, final Object... args) {
        final ResourceBundle resource = this.getResource(getClass(), locale);
        // Falls back to the built-in pattern when no bundle was found for the locale.
        // The same holds when the bundle lacks the key.
        final String msg = resource == null || !resource.containsKey(key) ? message : Utils.notNull(resource.getString(key), message);
        // The pattern's placeholders must match the args; for example, a missing argument for a %s
        // makes String.format throw.
        return String.format(msg, args);
    }

    @Nullable
    private ResourceBundle getResource(@NotNull final Class<? extends Message> clazz, @NotNull final Locale locale) {
        // The key holds only the class name and language, so locales that differ only by country
        // share one cached bundle.
        final String resourceKey = clazz.getCanonicalName() + "_" + locale.getLanguage();
        ResourceBundle resource = resources.get(resourceKey);
        if(resource == null) {
            // Found bundles are cached for later calls with the same class and language.
            try {
                resource = ResourceBundle.getBundle(getClass().getCanonicalName(), locale);
            } catch (MissingResourceException e) {
                return null;
            }
            if(resource != null)
                resources.put(resourceKey, resource);
        }
        return resource;
    }
}
