package app;

/** An app in the more zipper apps list; icon is a web address or, for the local list, a drawable id. */
public class ZipperApp {
    public String name;
    public String icon;
    public String link;
    public String ticket;

    /**
     * ticket is the short label under the name, such as "NEW" or "HOT".
     */
    public ZipperApp(String name, String icon, String link, String ticket) {
        this.name = name;
        this.icon = icon;
        this.link = link;
        this.ticket = ticket;
    }
}
