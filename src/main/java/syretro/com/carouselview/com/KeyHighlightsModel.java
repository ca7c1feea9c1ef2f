/*
 * Holds display strings for two parallel groups of records, an "on" list and an "off" list, each
 * with a transmission value, head end name, OTS value, city and market name. It is a plain holder:
 * every field is a String that starts as null and is stored and returned without validation or
 * conversion.
 */
package syretro.com.carouselview.com;

public class KeyHighlightsModel {

    public String getTransmissiononlist() {
        return Transmissiononlist;
    }

    public void setTransmissiononlist(String transmissiononlist) {
        Transmissiononlist = transmissiononlist;
    }

    public String getTransmissionofflist() {
        return Transmissionofflist;
    }

    public void setTransmissionofflist(String transmissionofflist) {
        Transmissionofflist = transmissionofflist;
    }

    /**
     * The fields are package-private, so classes in this package can also read and write them
     * directly without the accessors.
     */
    String Transmissiononlist;
    String Transmissionofflist;

    /**
     * Off-list group; its members pair one to one with the on-list group below.
     */
    String HeadEndNameofflist;
    String OTSofflist;
    String CITYofflist;
    String MARKETNAMEofflist;

    public String getHeadEndNameofflist() {
        return HeadEndNameofflist;
    }

    public void setHeadEndNameofflist(String headEndNameofflist) {
        HeadEndNameofflist = headEndNameofflist;
    }

    public String getOTSofflist() {
        return OTSofflist;
    }

    public void setOTSofflist(String OTSofflist) {
        this.OTSofflist = OTSofflist;
    }

    public String getCITYofflist() {
        return CITYofflist;
    }

    public void setCITYofflist(String CITYofflist) {
        this.CITYofflist = CITYofflist;
    }

    public String getMARKETNAMEofflist() {
        return MARKETNAMEofflist;
    }

    public void setMARKETNAMEofflist(String MARKETNAMEofflist) {
        this.MARKETNAMEofflist = MARKETNAMEofflist;
    }

    String HeadEndNameonlist;
    String OTSonlist;
    String CITYonlist;
    String MARKETNAMEonlist;

    public String getHeadEndNameonlist() {
        return HeadEndNameonlist;
    }

    public void setHeadEndNameonlist(String headEndNameonlist) {
        HeadEndNameonlist = headEndNameonlist;
    }

    public String getOTSonlist() {
        return OTSonlist;
    }

    public void setOTSonlist(String OTSonlist) {
        this.OTSonlist = OTSonlist;
    }

    public String getCITYonlist() {
        return CITYonlist;
    }

    public void setCITYonlist(String CITYonlist) {
        this.CITYonlist = CITYonlist;
    }

    public String getMARKETNAMEonlist() {
        return MARKETNAMEonlist;
    }

    public void setMARKETNAMEonlist(String MARKETNAMEonlist) {
        this.MARKETNAMEonlist = MARKETNAMEonlist;
    }
}
