/*
 * Turns durations, numbers and calendar dates into display strings. formatTime pads its parts
 * through formatInt, while numbers and dates use shared formatters for the default locale.
 */
package dorrazo.util;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;

import org.jetbrains.annotations.NotNull;

public class Formats {
	private Formats() {
		super();
	}
	
	@NotNull
	public static String formatTime(double time) {
		// The cast truncates the fraction, so 1999.9 ms is treated as 1999 ms.
		return formatTime((long)time);
	}
	
	@NotNull
	public static String formatTime(long time) {
		// Hours are not wrapped at 24, and leftover milliseconds are dropped. For example,
		// 3,723,000 ms gives 1 hour, 2 minutes and 3 seconds, printed as "01:02:03".
		final int hours = (int)(time / MILLISECONDS_PER_HOUR);
		final int minutes = (int)(((time % MILLISECONDS_PER_HOUR)) / MILLISECONDS_PER_MINUTE);
		final int seconds = (int)(((time % MILLISECONDS_PER_HOUR) % MILLISECONDS_PER_MINUTE)  / MILLISECONDS_PER_SECOND);
		
		return formatInt(hours, 2) + ":" +
				formatInt(minutes, 2) + ":" +
				formatInt(seconds, 2);
	}
	
	@NotNull
	public static String formatInt(int number, int length) {
		String value = String.valueOf(number);
		// Left-pads with zeros and never shortens, so formatInt(7, 2) is "07" and formatInt(123,
		// 2) stays "123".
		while(value.length() < length) {
			value = "0" + value;
		}
		return value;
	}
	
	@NotNull
	public static String formatNumber(@NotNull Number number) {
		if(number instanceof Short) {
			return String.valueOf(number.shortValue());
		}
		else if(number instanceof Integer) {
			return String.valueOf(number.intValue());
		}
		else if(number instanceof Long) {
			return String.valueOf(number.longValue());
		}
		// Short, Integer and Long print exactly. Any other Number goes through NUMBER_FORMAT with
		// exactly two decimals, so 3.14159 prints as 3.14 in an English locale and a Byte 7 prints
		// as 7.00.
		return NUMBER_FORMAT.format(number); 
	}
	
	@NotNull
	public static String formatCalendar(@NotNull Calendar calendar) {
		return DATE_FORMAT.format(calendar.getTime());
	}
	
	private final static DateFormat DATE_FORMAT = DateFormat.getDateInstance(DateFormat.MEDIUM);
	
	private final static NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();
	static {
		NUMBER_FORMAT.setMinimumFractionDigits(2);
		NUMBER_FORMAT.setMaximumFractionDigits(2);
	}
	
	private final static int MILLISECONDS_PER_HOUR = 60 * 60 * 1000;
	private final static int MILLISECONDS_PER_MINUTE = 60 * 1000;
	private final static int MILLISECONDS_PER_SECOND = 1000;
}
