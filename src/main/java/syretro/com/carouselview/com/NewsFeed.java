package syretro.com.carouselview.com;

/**
 * One news-feed post: id, title, time, description, the poster's profile image, the post's image
 * and the poster's user name.
 */
public class NewsFeed {
    private String id, title, time, description, profileImage, uploadImage, userName;

    public NewsFeed(String id, String title, String time, String description, String profileImage,
                    String uploadImage, String userName) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.description = description;
        this.profileImage = profileImage;
        this.uploadImage = uploadImage;
        this.userName = userName;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getUploadImage() {
        return uploadImage;
    }

    public String getUserName() {
        return userName;
    }
}
