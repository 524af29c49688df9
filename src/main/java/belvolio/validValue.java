package belvolio;

public class validValue {
    String value;
    String description;
    Boolean valid;
    /**
     * Ordinary void method, not a constructor, so valid stays null until set.
     */
    public void validValue(){

    }

}
