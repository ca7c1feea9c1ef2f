package syretro.com.carouselview.com;

/**
 * One row of the channel page's schedule list: title, description, date, image and link.
 */
public class ModelTopStories {
    private String title, description, date, image, link;

    public ModelTopStories(String title, String description, String date, String image, String link) {
        this.title = title;
        this.description = description;
        this.date = date;
        this.image = image;
        this.link = link;
    }
}
