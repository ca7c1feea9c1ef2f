/*
 * A mutable holder of one channel's id, name, head-end count and category, all kept as strings
 * without parsing or validation.
 */
package syretro.com;

public class ModelBarGraph {

    String ChannelID;
    String ChannelName;
    String HeadEndCount;
    String Categoty;

    /**
     * The only constructor needs all four values, so no instance exists without them, though any
     * may be null.
     */
    public ModelBarGraph(String ChannelID, String ChannelName, String HeadEndCount, String Categoty)  {
        this.ChannelID = ChannelID;
        this.ChannelName = ChannelName;
        this.HeadEndCount = HeadEndCount;
        this.Categoty = Categoty;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        // Setters assign directly, with no checks, so a count that is not numeric is stored as
        // given.
        ChannelID = channelID;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getHeadEndCount() {
        return HeadEndCount;
    }

    public void setHeadEndCount(String headEndCount) {
        HeadEndCount = headEndCount;
    }

    public String getCategoty() {
        return Categoty;
    }

    public void setCategoty(String categoty) {
        Categoty = categoty;
    }
}
