/*
 * Collects messages in a static list shared by every instance and renders them as one HTML page.
 */
package belvolio;

public class logger {

    // shared by all logger instances
    static commentList comment = new commentList();

    public void clear() {
        comment.clear();
    }

    public void add(String msg) {
        comment.add(msg);
    }

    public String add_print(String msg) {
        comment.add(msg);
        return print_log();
    }

    /**
     * Puts a line break after each message; with no messages it returns only the empty html and
     * body tags.
     */
    public String print_log() {
        String temp;
        temp = "<html><head></head><body>";
        for (int i = 0; i < comment.size(); i++) {
            temp += comment.get(i) + "<br/>";
        }
        return temp += "</body></html>";
    }
}
