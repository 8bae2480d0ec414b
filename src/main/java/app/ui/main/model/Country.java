package app.ui.main.model;

/**
 * A region of the main list: a is its id ("1" to "5"), b its name.
 */
public class Country {
    public String a;
    public String b;
}
