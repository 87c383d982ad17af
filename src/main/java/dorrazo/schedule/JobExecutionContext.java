/*
 * Holds the named values for one job run in a HashMap. The typed getters read a value back by
 * parsing its string form, so a value put as one type can be read as another whenever its text
 * parses.
 */
package dorrazo.schedule;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import dorrazo.util.Utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JobExecutionContext {
	private final Map<String, Object> values;
	
	private JobExecutionContext() {
		super();
		
		values = new HashMap<String, Object>();
	}
	
	@Nullable
	public <T> T get(@NotNull String key) {
		return Utils.cast(values.get(key));
	}
	
	@Nullable
	public String getString(@NotNull String key) {
		Object value = values.get(key);
		return value == null ? null : value.toString();
	}
	
	@Nullable
	public Integer getInteger(@NotNull String key) {
		// Works through getString and then parses the text. put("n", 5) followed by getLong("n")
		// gives 5, but a Double 5.0 reads as "5.0" and makes Integer.valueOf throw
		// NumberFormatException.
		String value = getString(key);
		return value == null ? null : Integer.valueOf(value);
	}
	
	@Nullable
	public Long getLong(@NotNull String key) {
		String value = getString(key);
		return value == null ? null : Long.valueOf(value);
	}
	
	@Nullable
	public Double getDouble(@NotNull String key) {
		String value = getString(key);
		return value == null ? null : Double.valueOf(value);
	}
	
	@Nullable
	public BigDecimal getBigDecimal(@NotNull String key) {
		String value = getString(key);
		return value == null ? null : new BigDecimal(value);
	}
	
	/**
	 * Putting null stores a null mapping, and every getter reports that exactly like a missing
	 * key.
	 */
	public void put(@NotNull String key, @Nullable String value) {
		values.put(key, value);
	}
	
	public void put(@NotNull String key, @Nullable Integer value) {
		values.put(key, value);
	}
	
	public void put(@NotNull String key, @Nullable Long value) {
		values.put(key, value);
	}
	
	public void put(@NotNull String key, @Nullable Double value) {
		values.put(key, value);
	}
	
	public void put(@NotNull String key, @Nullable BigDecimal value) {
		values.put(key, value);
	}
	
	public static JobExecutionContext create() {
		return new JobExecutionContext();
	}
}
