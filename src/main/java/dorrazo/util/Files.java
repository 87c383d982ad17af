/*
 * Copies a resource folder into a directory on disk. The source URL may point at a plain folder or
 * at a folder inside a jar. Every I/O, URI or argument failure is turned into false rather than
 * thrown.
 */
package dorrazo.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.NotNull;

public class Files {
	private Files() {
		super();
	}
	
	/**
	 * Copies the files and subfolders of a folder, on disk (file:) or inside a jar (jar:), into
	 * the target folder.
	 *
	 * @return true if the folder was copied, false otherwise
	 */
	public static boolean copyResourcesRecursively(@NotNull URL source, @NotNull File target) {
		try {
			// Any URL that is not jar: is treated as a file path. A missing folder makes
			// copyDirectory throw, which gives false.
			if(!"jar".equals(source.getProtocol())) {
				FileUtils.copyDirectory(new File(source.toURI()), target);
				return true;
			}
			
			JarURLConnection connection = (JarURLConnection)source.openConnection();
			connection.setUseCaches(false);
			// An entry name of web becomes the prefix web/, so only entries under that folder
			// match and a sibling such as website/ does not. With no entry name the prefix is
			// empty, and every entry of the jar is copied.
			String folder = connection.getEntryName() == null ? "" : connection.getEntryName().replaceAll("/*$", "/");
			boolean found = false;
			
			try(JarFile jar = connection.getJarFile()) {
				Enumeration<JarEntry> entries = jar.entries();
				while(entries.hasMoreElements()) {
					JarEntry entry = entries.nextElement();
					// The folder's own entry is skipped, because its relative path would be empty.
					if(!entry.getName().startsWith(folder) || entry.getName().equals(folder)) {
						continue;
					}
					
					found = true;
					// The prefix is stripped, so web/js/app.js lands at target/js/app.js.
					File file = new File(target, entry.getName().substring(folder.length()));
					if(entry.isDirectory()) {
						FileUtils.forceMkdir(file);
						continue;
					}
					
					try(InputStream input = jar.getInputStream(entry)) {
						FileUtils.copyInputStreamToFile(input, file);
					}
				}
			}
			
			// False when no entry lay under the folder, as for a path that does not exist in the
			// jar.
			return found;
		}
		catch(IOException | URISyntaxException | IllegalArgumentException e) {
			return false;
		}
	}
}
