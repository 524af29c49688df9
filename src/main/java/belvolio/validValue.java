package belvolio;

public class validValue {
    String value;
    String description;
    /** Stays null until set. */
    Boolean valid;

}
