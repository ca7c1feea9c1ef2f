/*
 * Plain data holder for one OTS record: the market category, channel and transmission ids, the OTS
 * value and its week id and name, all as strings, plus an int _id. One constructor takes the _id
 * and one leaves it 0; the no-argument constructor leaves every string field null.
 */
package syretro.com;

public class OtsList {
    String MarketCategoryID;
    String ChannelID;
    String TransmissionID;
    String OTS;
    String WeekID;
    String WeekName;

    public OtsList() {
    }

    /**
     * Sets every field, including _id.
     */
    public OtsList(int id, String marketCategoryID, String channelID, String transmissionID, String OTS, String weekID, String weekName) {
        this._id = id;
        this.MarketCategoryID = marketCategoryID;
        this.ChannelID = channelID;
        this.TransmissionID = transmissionID;
        this.OTS = OTS;
        this.WeekID = weekID;
        this.WeekName = weekName;
    }

    /**
     * Leaves _id at its default of 0 until set_id is called.
     */
    public OtsList(String marketCategoryID, String channelID, String transmissionID, String OTS, String weekID, String weekName) {

        this.MarketCategoryID = marketCategoryID;
        this.ChannelID = channelID;
        this.TransmissionID = transmissionID;
        this.OTS = OTS;
        this.WeekID = weekID;
        this.WeekName = weekName;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    /**
     * Public, so code can also read or change it directly without get_id and set_id.
     */
    public int _id;

    public String getMarketCategoryID() {
        return MarketCategoryID;
    }

    public void setMarketCategoryID(String marketCategoryID) {
        MarketCategoryID = marketCategoryID;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getTransmissionID() {
        return TransmissionID;
    }

    public void setTransmissionID(String transmissionID) {
        TransmissionID = transmissionID;
    }

    public String getOTS() {
        return OTS;
    }

    public void setOTS(String OTS) {
        this.OTS = OTS;
    }

    public String getWeekID() {
        return WeekID;
    }

    public void setWeekID(String weekID) {
        WeekID = weekID;
    }

    public String getWeekName() {
        return WeekName;
    }

    public void setWeekName(String weekName) {
        WeekName = weekName;
    }
}
