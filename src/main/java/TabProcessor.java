/*
 * Reads a tab file whose "|"-separated tokens form records of three: URL, title and tooltip.
 * ReadTabFile must run first to fill tabArray. setTabArrayLines then copies one record into the
 * three fields that the getters return.
 */
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

public class TabProcessor {
	ArrayList tabArray;
	int cnt;
	String Title;
	String Tooltip;
	String Url;
	FileProcessor fp;
	public void ReadTabFile(String sourcefile)
		throws FileNotFoundException, IOException {
		// The inner catch rethrows FileNotFoundException, which the outer IOException catch then
		// catches too, so every read failure is logged and rethrown.
		try {
			try {
				fp = new FileProcessor();
				tabArray = fp.TokensintoArrayList_ReadFile(sourcefile, "|");
				cnt = fp.getLineCount();
			} catch (FileNotFoundException fe) {
				throw fe;
			}
		} catch (IOException e) {
			System.err.println("TabProcessor.ReadTabFile():" + e);
			throw e;
		}
	}

	public String getTitle() {
		return Title;
	}
	public String getTooltip() {
		return Tooltip;
	}
	public String getUrl() {
		return Url;
	}
	public static void main(String[] args){
		TabProcessor tp= new TabProcessor();
		try {
		tp.ReadTabFile("C:\\VisualCafeSE\\Projects\\VisualBrowser\\One\\yahoo_com.tbk");	
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Record numbers start at 1 and each record covers three tokens. Example: record 2 gives
	 * startline 3 and maxline 6, so tokens 3, 4 and 5 become URL, title and tooltip. Record 1
	 * gives the same 0 to 3 as the formula. A value below 1 makes the start index negative, which
	 * listIterator rejects. If fewer than three tokens remain, the loop stops early and the unset
	 * fields keep their earlier values.
	 */
	public void setTabArrayLines(int line) {
		int startline;
		int maxline;
		if (line != 1) {
			startline = ((line-1)*3) ;
			maxline = startline + 3;
		}
		else {
			startline= 0 ;
			maxline = 3;
		}

		ListIterator iter1 = tabArray.listIterator(startline);
		int i = 0;
		while (iter1.hasNext() && startline < maxline) {
			String tabinfo = iter1.next().toString();
			startline++ ;			
			if (++i == 1) {
				setUrl(tabinfo);
				continue;
			} else if (i == 2) {
				setTitle(tabinfo);
				continue;
			} else if (i == 3) {
				setTooltip(tabinfo);
				i = 0;
			}
		}
	}
	public void setTitle(String strTitle) {
		Title = strTitle;
	}
	public void setTooltip(String strTooltip) {
		Tooltip = strTooltip;
	}
	public void setUrl(String strUrl) {
		Url = strUrl;
	}

}
