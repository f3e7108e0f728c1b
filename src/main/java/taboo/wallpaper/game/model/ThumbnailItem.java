/*
 * Holds one immutable feed entry with a display name, an image address and the link to open when
 * it is tapped.
 */
package taboo.wallpaper.game.model;

/**
 * A recommended app of the feed: its name, the address of its image and the link it opens.
 */
public class ThumbnailItem {
    private final String name;
    private final String imageUrl;
    private final String link;

    public ThumbnailItem(String name, String imageUrl, String link) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
