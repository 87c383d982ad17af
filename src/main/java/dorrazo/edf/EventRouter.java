package dorrazo.edf;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A dispatcher capable of routing events to registered handlers.
 */
public abstract class EventRouter implements Serializable {

    /** The serial version UID */
    private static final long serialVersionUID = 4340497992860336706L;

    /** The set of registered handlers in order to handle the "arriving" events */
    private final Set<EventHandler> handlers;

    protected EventRouter() {
        // A set, so registering an equal handler twice keeps one copy; dispatch order follows hash
        // order, not registration order.
        this.handlers = new HashSet<>();
    }

    /**
     * Register a handler.
     *
     * @param handler The handler to be registered
     */
    public void registerHandler(@NotNull final EventHandler handler) {
        handlers.add(handler);
    }

    /**
     * Dispatch an event to the handlers that are registered for this kind of event.
     * If no handler is registered to process the given event, no action will be taken.
     *
     * @param event The event to be dispatched.
     */
    public void dispatch(@NotNull final Event event) {
        // Every handler that accepts the type receives the event, not only the first one.
        for(EventHandler handler : this.handlers)
            if(handler.accept(event.getType()))
                handler.dispatch(event);
    }

}
