/*
 * Converts between JSON and Java objects with Jackson. Every call creates a fresh ObjectMapper and
 * rethrows any IOException as an unchecked RuntimeException, so callers never handle checked
 * exceptions.
 */
package dorrazo.rest.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;

import org.jetbrains.annotations.NotNull;

public class JsonUtils {
	private JsonUtils() {
		super();
	}
	
	public static <T> T fromJson(@NotNull String json, @NotNull Class<T> clazz) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			return mapper.readValue(json, clazz);
		}
		catch(IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static <T> T fromJson(@NotNull File json, @NotNull Class<T> clazz) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			return mapper.readValue(json, clazz);
		}
		catch(IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Takes a TypeReference so that generic targets, such as a list of a model type, keep their
	 * element type, which a Class argument loses to erasure.
	 */
	public static <T> T fromJson(@NotNull String json, @NotNull TypeReference<T> type) {
		try {
			ObjectMapper mapper = new ObjectMapper();
			return mapper.readValue(json, type);
		}
		catch(IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static String toJson(@NotNull Object object) {
		try {
			StringWriter output = new StringWriter();
			
			ObjectMapper mapper = new ObjectMapper();
			mapper.writeValue(output, object);
			
			return output.toString();
		}
		catch(IOException e) {
			throw new RuntimeException(e);
		}
	}
}
