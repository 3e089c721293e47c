/*
 * Keeps the toolbar's link URLs and tool paths in static fields with built-in defaults. At class
 * load, loadButtonList reads the file "tmp" and replaces each URL that has a non-empty saved
 * value. Each URL has a key ending in urlKey, and loading matches the saved keys against those
 * keys. The static getters return the current values, while an instance holds only the time it was
 * created.
 */
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.ListIterator;

public class PreferencesUtil implements Serializable {
	//**  Properties configurable by user **//
	//
	// URL's to intialize the URL based buttons
	
    // Toolbar Link Buttons
	private static String bankUrl = "http://www.wellsfargo.com";
	private static String ccardUrl = "http://www.usa.visa.com";
	private static String financeUrl = "http://www.cnn.com";
	private static String gamesUrl = "http://www.hotgames.com";
	private static String groupsUrl = "http://groups.yahoo.com";
	private static String greetingcardsUrl = "http://www.123greetings.com";
	private static String homeUrl = "http://partner.ah-ha.com/PARTNER_ID.aspx?CID=PARTNER_ID&Q=";
	private static String mapUrl = "http://www.mapquest.com";
	private static String musicUrl = "http://www.mp3.com";
	private static String newsUrl = "http://www.cnn.com";
	private static String searchUrl = "http://www.kanoodle.com/aff.cool?id=AFFILIATE_ID&query=";
	private static String webmailUrl = "http://www.hotmail.com";
	
	// Toolbar Button Keys
	private static String bankKey = "bankUrl=";
	private static String ccardKey = "ccardUrl=";
	private static String financeKey = "financeUrl=";
	private static String gamesKey = "gamesUrl=";
	private static String groupsKey = "groupsUrl=";
	private static String greetingcardsKey = "greetingcardsUrl=";
	private static String homeKey = "homeUrl=";
	private static String mapKey = "mapUrl=";
	private static String musicKey = "musicUrl=";
	private static String newsKey = "newsUrl=";
	private static String searchKey = "searchUrl=";
	private static String webmailKey = "webmailUrl=";
	// Suffix shared by the toolbar button keys
	static String urlKey = "Url=";
	// Paths of the tools launched from the toolbar
	static String sharePath = "C:\\Program Files\\iMesh\\imesh.exe" ;
	static String musicPath =  "C:\\Program Files\\iMesh\\imesh.exe";
	static String mailPath =  "C:\\Program Files\\iMesh\\imesh.exe";
	static String gamesPath =  "C:\\Program Files\\iMesh\\imesh.exe";
	static String chatPath= "C:\\Program Files\\Messenger\\msmsgs.exe";
	static String productBanner_filePath = "resources/images/common/ProductBanner.gif";
	
	/**
	 * Set on creation; static fields are not serialized, so a serialized instance carries only
	 * this time.
	 */
	private Date time = Calendar.getInstance().getTime();

	//******* End of user configurable properties  *******//

	static {
		// Runs after the fields above get their built-in URLs; the saved favorites replace them.
		loadButtonList("tmp");
	}

	public static String getBankUrl()
	{
		return bankUrl;
	}

	public static String getCcardUrl()
	{
		return ccardUrl;
	}

	public static String getFinanceUrl()
	{
		return financeUrl;
	}

	public static String getGamesUrl()
	{
		return gamesUrl;
	}


	public static String getGreetingcardsUrl()
	{
		return greetingcardsUrl;
	}

	public static String getHomeUrl()
	{
		return homeUrl;
	}

	public static String getMapUrl()
	{
		return mapUrl;
	}

	public static String getMusicUrl()
	{
		return musicUrl;
	}

	public static String getNewsUrl()
	{
		return newsUrl;
	}

	public static String getSearchUrl()
	{
		return searchUrl;
	}

	public Date getTime()
	{
		return time;
	}

	public static String getWebmailUrl()
	{
		return webmailUrl;
	}

	/**
	 * Reads the file ButtonCustomizer saves (a Date, then the map of keys to URLs) and sets the
	 * url of each key found.
	 */
	public static void loadButtonList(String path)
	{
		try{
			// Any failure, such as a missing file, a wrong type or a null value, is caught below;
			// it keeps the URLs assigned so far and leaves the rest at their defaults.
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
			// The leading Date is read only to get past it.
			in.readObject();
			InsertionOrderedHashMap saved = (InsertionOrderedHashMap) in.readObject();
			in.close();
			LinkedList propertieslist = saved.keyList();
			if (!propertieslist.isEmpty())
			{
			ListIterator iter1 = propertieslist.listIterator();
			while(iter1.hasNext())
			{
				String listelement = iter1.next().toString().trim();
				// Keys without urlKey in them are skipped, so other settings in the same map leave
				// the URLs alone.
				int index = listelement.indexOf(urlKey);

				if (index != -1)
				{
				   // For the key "newsUrl=" the saved value goes to newsUrl.
				   String value = (String) saved.get(listelement);

				   // An empty saved value keeps the built-in URL.
				   if (value.length() == 0) continue;
				   if (listelement.equals(bankKey)) bankUrl = value;
				   else if (listelement.equals(ccardKey)) ccardUrl = value;
				   else if (listelement.equals(financeKey)) financeUrl = value;
				   else if (listelement.equals(gamesKey)) gamesUrl = value;
				   else if (listelement.equals(greetingcardsKey)) greetingcardsUrl = value;
				   else if (listelement.equals(homeKey)) homeUrl = value;
				   else if (listelement.equals(mapKey)) mapUrl = value;
				   else if (listelement.equals(musicKey)) musicUrl = value;
				   else if (listelement.equals(newsKey)) newsUrl = value;
				   else if (listelement.equals(searchKey)) searchUrl = value;
				   else if (listelement.equals(webmailKey)) webmailUrl = value;
				}
			}
			}
		}catch(Exception e){System.err.println("Note: No saved favorite buttons " + e);}
	}
}
