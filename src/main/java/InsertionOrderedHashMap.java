import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * A serializable map that lists its keys in the order they were first put.
 */
public class InsertionOrderedHashMap extends LinkedHashMap {
	public LinkedList keyList() {
		return new LinkedList(keySet());
	}
}
