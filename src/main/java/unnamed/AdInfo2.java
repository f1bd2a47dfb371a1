/*
 * Immutable holder of six strings, id, name, url, summary, imageUrl and ctaText, each set once by
 * the constructor with no null checks.
 */
package unnamed;

class AdInfo2 {
    public final String id;
    public final String name;
    public final String url;
    public final String summary;
    public final String imageUrl;
    public final String ctaText;

    public AdInfo2(String id, String name, String url, String summary,
                  String imageUrl, String ctaText) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.ctaText = ctaText;
    }
}
