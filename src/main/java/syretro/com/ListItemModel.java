/*
 * A mutable holder of five string values for one list row, with a plain getter and setter per
 * value and no checks or conversion.
 */
package syretro.com;

public class ListItemModel {

    /**
     * Package-private, so same-package code can bypass the setters; with no constructor, every
     * value starts null.
     */
    String CHANNEL;
    String ANALOG;
    String DIGITAL;
    String DTH;
    String TOTAL;
    public String getCHANNEL() {
        return CHANNEL;
    }

    public void setCHANNEL(String CHANNEL) {
        this.CHANNEL = CHANNEL;
    }

    public String getANALOG() {
        return ANALOG;
    }

    public void setANALOG(String ANALOG) {
        this.ANALOG = ANALOG;
    }

    public String getDIGITAL() {
        return DIGITAL;
    }

    public void setDIGITAL(String DIGITAL) {
        this.DIGITAL = DIGITAL;
    }

    public String getDTH() {
        return DTH;
    }

    public void setDTH(String DTH) {
        this.DTH = DTH;
    }

    public String getTOTAL() {
        return TOTAL;
    }

    public void setTOTAL(String TOTAL) {
        this.TOTAL = TOTAL;
    }


}
