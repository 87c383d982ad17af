package dorrazo.edf;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * A generic interface that represent an event handler
 */
public interface EventHandler extends Serializable {

    /**
     * Checks whether a given event handler can handle the specified type of event or not.
     *
     * @param type The event type
     * @return {@code true} if the handler can accept the specified event type or {@code false} otherwise
     */
    boolean accept(@NotNull final Class<? extends Event> type);

    /**
     * Dispatch an event to the handler.
     *
     * @param event The event to be handled
     */
    void dispatch(@NotNull final Event event);

}
