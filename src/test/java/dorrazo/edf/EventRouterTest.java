/*
 * Checks that EventRouter passes each event to every registered handler whose accept returns true
 * for the event's class, and to no other handler.
 */
package dorrazo.edf;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventRouterTest {
    static class Started extends Event {
        Started() { super("started"); }
    }

    static class Stopped extends Event {
        Stopped() { super("stopped"); }
    }

    static class Router extends EventRouter {
    }

    /**
     * The handler accepts exactly the listed classes, compared by equality and not by subtype. It
     * records name:uuid into the given list for each event it receives.
     */
    static EventHandler handler(List<String> seen, String name, Class<?>... types) {
        return new EventHandler() {
            @Override
            public boolean accept(Class<? extends Event> type) {
                return List.of(types).contains(type);
            }

            @Override
            public void dispatch(Event event) {
                seen.add(name + ":" + event.getUuid());
            }
        };
    }

    @Test
    void handsEachEventToEveryHandlerThatAcceptsItsType() {
        List<String> started = new ArrayList<>();
        List<String> stopped = new ArrayList<>();
        List<String> both = new ArrayList<>();
        Router router = new Router();
        router.registerHandler(handler(started, "a", Started.class));
        router.registerHandler(handler(stopped, "b", Stopped.class));
        router.registerHandler(handler(both, "c", Started.class, Stopped.class));

        router.dispatch(new Started());
        router.dispatch(new Stopped());

        // The expected entries show getUuid returning the name each event passed to super.
        assertEquals(List.of("a:started"), started);
        assertEquals(List.of("b:stopped"), stopped);
        // Handler c receives both events, in the order they were dispatched.
        assertEquals(List.of("c:started", "c:stopped"), both);
    }
}
