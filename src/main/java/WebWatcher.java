import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

/**
 * Checks the watched pages. The watch file holds one "url|checksum" line per page, the checksum
 * being what was seen at the last check.
 */
public class WebWatcher {
	static String watchFile = "resources/settings/webwatch.txt";
	ArrayList pages = new ArrayList();
	WebWatchFrame gui;

	/**
	 * Reads the watch file, checks every page and lists the pages in gui. What was seen is saved
	 * only once a WebWatchFrame shows the list.
	 */
	public void start() {
		pages.clear();
		try {
			ArrayList lines = new FileProcessor().LinestoArrayList_ReadFile(watchFile, "\n");
			ListIterator iter1 = lines.listIterator();
			while (iter1.hasNext()) {
				String[] fields = iter1.next().toString().trim().split("\\|");
				if (fields[0].length() > 0) {
					pages.add(new WebPage(fields[0], fields.length > 1 ? fields[1] : ""));
				}
			}
		} catch (IOException e) {
			System.err.println("WebWatcher.start(): " + e);
		}
		for (int i = 0; i < pages.size(); i++) {
			((WebPage) pages.get(i)).check();
		}
		gui = new WebWatchFrame(this);
	}

	void addPage(String url) {
		WebPage page = new WebPage(url, "");
		page.check();
		pages.add(page);
		save();
	}

	void save() {
		ArrayList lines = new ArrayList();
		for (int i = 0; i < pages.size(); i++) {
			WebPage page = (WebPage) pages.get(i);
			lines.add(page.url + "|" + page.lastSeen);
		}
		try {
			FileProcessor.WriteTokenstoFile(watchFile, lines);
		} catch (IOException e) {
			System.err.println("WebWatcher.save(): " + e);
		}
	}
}
