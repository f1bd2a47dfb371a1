package unnamed;

/** A native ad of the in-house (Awk) network: texts, images and where a click goes. */
public class Result2 {
    public String title;
    public String description;
    public String iconUrl;
    public String clickUrl;
}
