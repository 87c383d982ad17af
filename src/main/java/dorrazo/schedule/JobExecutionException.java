/*
 * Declares an unchecked exception type that carries no message and no cause.
 */
package dorrazo.schedule;

public class JobExecutionException extends RuntimeException {
	private static final long serialVersionUID = 1155022011894455519L;

	public JobExecutionException() {
		super();
	}
}
