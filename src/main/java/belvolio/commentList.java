package belvolio;

import java.util.ArrayList;
import java.util.List;

/**
 * Untyped list wrapper; get casts, so only comment strings belong here.
 */
public class commentList {
    private List list = new ArrayList();

    public void clear() {
        list.clear();
    }

    public void add(String comment) {
        list.add(comment);
    }

    public String get(int i) {
        return ((String) (list.get(i)));
    }

    public int size() {
        return (list.size());
    }
}
