/*
 * Joins strings with a separator, splits a string back on a separator, and checks for blank
 * strings.
 */
package dorrazo.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Strings {
	private Strings() {
		super();
	}
	
	@NotNull
	public static String join(@NotNull Collection<String> strings, @NotNull String separator) {
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		
		for(String s : strings) {
			if(!first) {
				// The separator goes before every element but the first, so an empty collection
				// gives an empty string.
				builder.append(separator);
			}
			builder.append(s);
			first = false;
		}
		
		return builder.toString();
	}
	
	@NotNull
	public static Collection<String> split(@NotNull String string, @NotNull String separator) {
		List<String> values = new ArrayList<String>();
		
		// Null marks the first pass. Empty pieces are kept, so "a,,b" split on "," gives ["a", "",
		// "b"], "a," gives ["a", ""], and an empty string gives [""].
		Integer indexOf = null;
		while(indexOf == null || indexOf.intValue() != -1) {
			int start = indexOf == null ? 0 : indexOf.intValue() + separator.length();
			indexOf = string.indexOf(separator, start);
			
			if(indexOf.intValue() == -1) {
				values.add(string.substring(start));
			}
			else {
				values.add(string.substring(start, indexOf.intValue()));
			}
		}
		
		return values;
	}
	
	public static boolean isEmpty(@Nullable String s) {
		// Strings made only of whitespace count as empty.
		return s == null || s.trim().isEmpty();
	}
}
