import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.CRC32;

/**
 * A watched page: its URL, the checksum of its content when it was last seen, and what the last
 * check found.
 */
public class WebPage {
	static final int NEW = 1;
	static final int UNCHANGED = 2;
	static final int UNREACHABLE = 3;
	/** Changed since it was last checked. */
	static final int CHANGED = 5;
	private static final String[] statusText = {"not checked", "new", "unchanged", "unreachable",
		"", "changed"};

	String url;
	String lastSeen;
	private int status = 0;

	WebPage(String url, String lastSeen) {
		this.url = url;
		this.lastSeen = lastSeen;
	}

	int getStatus() {
		return status;
	}

	/**
	 * Reads the page and compares the checksum of its content with the one seen last time.
	 */
	void check() {
		try (InputStream in = new URL(url).openStream()) {
			CRC32 crc = new CRC32();
			crc.update(in.readAllBytes());
			String seen = Long.toHexString(crc.getValue());
			if (lastSeen.length() == 0) {
				status = NEW;
			} else {
				status = seen.equals(lastSeen) ? UNCHANGED : CHANGED;
			}
			lastSeen = seen;
		} catch (IOException e) {
			status = UNREACHABLE;
		}
	}

	public String toString() {
		return url + "   " + statusText[status];
	}
}
