package dorrazo.edf;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * An abstract class for events
 */
public abstract class Event implements Serializable {

    /** The serial version UID */
    private static final long serialVersionUID = 6965930088092364035L;

    /** The event's unique identifier */
    private final String uuid;

    /**
     * Create a new event
     *
     * @param uuid The event's ID
     */
    protected Event(@NotNull final String uuid) {
        // The identifier is stored as given; the constructor does not check it or generate one.
        this.uuid = uuid;
    }

    /**
     * @return the event's Id
     */
    public String getUuid() {
        return this.uuid;
    }

    /**
     * @return the event's type
     */
    public Class<? extends Event> getType() {
        // Returns the runtime class, so each subclass reports its own type, and handlers are
        // matched against this value.
        return this.getClass();
    }

}
