package app.ui.main.model;

/**
 * A region of the main list: its id ("1" to "5") and its name.
 */
public class Country {
    public String id;
    public String name;
}
