/*
 * Defines the unit of work the scheduler runs; each run receives a context of named values.
 */
package dorrazo.schedule;

import org.jetbrains.annotations.NotNull;

public interface Job {
	public void execute(@NotNull JobExecutionContext ctx);
}
