/*
 * Holds one record's text fields, with a getter and a setter for each field and no checks or
 * defaults, so every field reads null until it is set. Values pass through unchanged in both
 * directions.
 */
package syretro.com;

public class TopStoryModel {
    /**
     * Fields are package-private, so classes in syretro.com can read or write them directly and
     * bypass the setters.
     */
    String NewsUrl,AuthorName,PublishedDate;
    String ID,Title,StoryDesc,CreatedBy,CreatedDate,ActiveStatus,UserFullName,ProfileImage;

    public String getNewsUrl() {
        return NewsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        NewsUrl = newsUrl;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getPublishedDate() {
        return PublishedDate;
    }

    public void setPublishedDate(String publishedDate) {
        PublishedDate = publishedDate;
    }

    public String getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field, hence this.ID; the other setters need no this
     * because their parameter names differ from the fields in letter case, for example newsUrl
     * versus NewsUrl.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getStoryDesc() {
        return StoryDesc;
    }

    public void setStoryDesc(String storyDesc) {
        StoryDesc = storyDesc;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getActiveStatus() {
        return ActiveStatus;
    }

    public void setActiveStatus(String activeStatus) {
        ActiveStatus = activeStatus;
    }

    public String getUserFullName() {
        return UserFullName;
    }

    public void setUserFullName(String userFullName) {
        UserFullName = userFullName;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }
}
