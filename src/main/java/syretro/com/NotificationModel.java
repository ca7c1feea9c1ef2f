/*
 * A plain holder with three groups of string fields. The first holds channel, head-end, genre,
 * week and read status; the second holds user, client and connection state; the third holds post
 * content, author and publish time. There is no constructor logic: values arrive only through
 * setters from parsed JSON and are read back by getters when a row is drawn.
 */
package syretro.com;

/**
 * One row shown by the notification, connection and Twitter lists: each caller sets and reads the
 * fields its rows have; the others stay null.
 */
public class NotificationModel {
    /**
     * The fields are package-private, so classes in syretro.com can also read and write them
     * directly, next to the accessors below.
     */
    String Id, ChannelName, City, Crn, CurGenre, CurLcn, HeadEndName, ImgPath, Impact, MarketName, PreGenre,
            PrevLcn, ReadStatus, TransmissionName, WeekID, WeekName, CreatedDate;
    /**
     * UserId has a setter and no getter, so after it is set only direct field access reads it.
     */
    String UserId, FirstName, LastName, ClientName, Connectionst, ImageIcon;
    /**
     * AuthorUrl, like UserId and ReadStatus, can be written through a setter but has no getter.
     */
    String Content, AuthorName, AuthorUrl, ProfileImage, Published;

    /**
     * Each accessor stores or returns the reference unchecked, so null and empty strings pass
     * through unchanged. Numbers, flags and dates all stay text.
     */
    public String getId() { return Id; }
    public void setId(String id) { Id = id; }
    public String getChannelName() { return ChannelName; }
    public void setChannelName(String channelName) { ChannelName = channelName; }
    public String getCity() { return City; }
    public void setCity(String city) { City = city; }
    public String getCrn() { return Crn; }
    public void setCrn(String crn) { Crn = crn; }
    public String getCurGenre() { return CurGenre; }
    public void setCurGenre(String curGenre) { CurGenre = curGenre; }
    public String getCurLcn() { return CurLcn; }
    public void setCurLcn(String curLcn) { CurLcn = curLcn; }
    public String getHeadEndName() { return HeadEndName; }
    public void setHeadEndName(String headEndName) { HeadEndName = headEndName; }
    public String getImgPath() { return ImgPath; }
    public void setImgPath(String imgPath) { ImgPath = imgPath; }
    public String getImpact() { return Impact; }
    public void setImpact(String impact) { Impact = impact; }
    public String getMarketName() { return MarketName; }
    public void setMarketName(String marketName) { MarketName = marketName; }
    public String getPreGenre() { return PreGenre; }
    public void setPreGenre(String preGenre) { PreGenre = preGenre; }
    public String getPrevLcn() { return PrevLcn; }
    public void setPrevLcn(String prevLcn) { PrevLcn = prevLcn; }
    /**
     * ReadStatus has no getter, so code outside this package cannot read it back.
     */
    public void setReadStatus(String readStatus) { ReadStatus = readStatus; }
    public String getTransmissionName() { return TransmissionName; }
    public void setTransmissionName(String transmissionName) { TransmissionName = transmissionName; }
    public String getWeekID() { return WeekID; }
    public void setWeekID(String weekID) { WeekID = weekID; }
    public String getWeekName() { return WeekName; }
    public void setWeekName(String weekName) { WeekName = weekName; }
    public String getCreatedDate() { return CreatedDate; }
    public void setCreatedDate(String createdDate) { CreatedDate = createdDate; }
    public void setUserId(String userId) { UserId = userId; }
    public String getFirstName() { return FirstName; }
    public void setFirstName(String firstName) { FirstName = firstName; }
    public String getLastName() { return LastName; }
    public void setLastName(String lastName) { LastName = lastName; }
    public String getClientName() { return ClientName; }
    public void setClientName(String clientName) { ClientName = clientName; }
    public String getConnectionst() { return Connectionst; }
    public void setConnectionst(String connectionst) { Connectionst = connectionst; }
    public String getImageIcon() { return ImageIcon; }
    public void setImageIcon(String imageIcon) { ImageIcon = imageIcon; }
    public String getContent() { return Content; }
    public void setContent(String content) { Content = content; }
    public String getAuthorName() { return AuthorName; }
    public void setAuthorName(String authorName) { AuthorName = authorName; }
    public void setAuthorUrl(String authorUrl) { AuthorUrl = authorUrl; }
    public String getProfileImage() { return ProfileImage; }
    public void setProfileImage(String profileImage) { ProfileImage = profileImage; }
    public String getPublished() { return Published; }
    public void setPublished(String published) { Published = published; }
}
