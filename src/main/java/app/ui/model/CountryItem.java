/*
 * Plain data for one country row, filled by CountryResponseHandler and read when
 * CountryItemAdapter binds it.
 */
package app.ui.model;

import java.util.List;

/**
 * What a country row shows.
 */
public class CountryItem {
    public String name;
    public String capital;
    public String subregion;
    public List<String> currencies;
    public long population;
    public List<String> timezones;
    public String flag;
}
