/*
 * Accepts only file names ending in ".tbk", matched case-sensitively.
 */
import java.io.File;
import java.io.FilenameFilter;

class TBKFilter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		return name.endsWith(".tbk");
	}
}
