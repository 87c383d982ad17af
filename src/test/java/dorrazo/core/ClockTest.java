/*
 * Checks that a Clock at two ticks counts scaled elapsed time, keeps that time fixed while paused
 * and adds to it again after resume. Once stopped, its elapsed time equals stop time minus start
 * time.
 */
package dorrazo.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClockTest {

    @Test
    void keepsItsElapsedTimeWhilePausedAndAddsNone() throws Exception {
        Clock clock = new Clock();
        clock.setTicks(2);
        clock.start();
        Thread.sleep(200);
        clock.pause();

        long paused = clock.elapsedTimeMillis();
        // At two ticks, 200 real ms reads as at least 400. The upper bound leaves room for slow
        // thread scheduling.
        assertTrue(paused >= 400 && paused < 2000, String.valueOf(paused));
        assertNotNull(clock.currentTime());
        Thread.sleep(300);
        // The value is unchanged after 300 more real ms, so a paused clock adds nothing.
        assertEquals(paused, clock.elapsedTimeMillis());

        clock.resume();
        Thread.sleep(100);
        long resumed = clock.elapsedTimeMillis();
        // 100 real ms after resume adds at least 200 at two ticks.
        assertTrue(resumed >= paused + 200 && resumed < paused + 600 * 2, String.valueOf(resumed));

        clock.stop();
        assertEquals(clock.getStopTime().getTimeInMillis() - clock.getStartTime().getTimeInMillis(), clock.elapsedTimeMillis());
    }
}
