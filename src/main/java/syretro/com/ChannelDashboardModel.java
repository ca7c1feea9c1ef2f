/*
 * Holds one channel's ID, name and OTS percentage as strings, with plain getters and setters and
 * no checks or conversion.
 */
package syretro.com;

public class ChannelDashboardModel {
    String ChannelID;
    /**
     * Stored as text, so callers must parse it to use it as a number.
     */
    String OTSPercentage;
    String ChannelName;

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getOTSPercentage() {
        return OTSPercentage;
    }

    public void setOTSPercentage(String OTSPercentage) {
        this.OTSPercentage = OTSPercentage;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }


}
