/*
 * Declares a class with only a no-argument constructor and no state or behaviour.
 */
package dorrazo.schedule.db;

public class ScheduleDb {
	
	public ScheduleDb() {
		super();
	}
}
