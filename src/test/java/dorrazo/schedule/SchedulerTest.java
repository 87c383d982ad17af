/*
 * Runs a Scheduler on a Clock at ten ticks. It checks that jobs run in date order whatever order
 * they were scheduled in, that a stopped scheduler holds back a new job, and that starting it
 * again runs that job.
 */
package dorrazo.schedule;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import dorrazo.core.Clock;

class SchedulerTest {

    /**
     * Adds millis to the Calendar that currentTime returns and gives it back, so the date is
     * measured in the clock's scaled time.
     */
    private static Calendar in(Clock clock, int millis) {
        Calendar date = clock.currentTime();
        date.add(Calendar.MILLISECOND, millis);
        return date;
    }

    @Test
    void runsJobsInTheOrderOfTheirDatesOnAScaledClockAndNoneUntilStartedAgain() throws Exception {
        Clock clock = new Clock();
        clock.setTicks(10);
        clock.start();
        Scheduler scheduler = Scheduler.create("test", clock);
        scheduler.start();

        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        // Clock milliseconds, ten for each real one; 2005 is due between two ticks.
        scheduler.schedule(in(clock, 3000), ctx -> ran.add("third"));
        scheduler.schedule(in(clock, 1000), ctx -> ran.add("first"));
        scheduler.schedule(in(clock, 2005), ctx -> ran.add("second"));
        // Polls up to 100 times at 50 ms, about five real seconds, and leaves early once all three
        // jobs have run.
        for (int i = 0; i < 100 && ran.size() < 3; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("first", "second", "third"), ran);

        scheduler.stop();
        scheduler.schedule(in(clock, 100), ctx -> ran.add("after stop"));
        // Half a real second is 5000 clock ms at ten ticks, well past the 100 the job was due in.
        Thread.sleep(500);
        assertEquals(3, ran.size());

        scheduler.start();
        for (int i = 0; i < 100 && ran.size() < 4; i++) {
            Thread.sleep(50);
        }
        assertEquals("after stop", ran.get(3));
    }
}
