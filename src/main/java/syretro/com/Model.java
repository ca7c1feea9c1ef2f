/*
 * A mutable holder for one week's transmission and percentage values, all kept as strings. The
 * three constructors fill all four values, the week name only, or none.
 */
package syretro.com;

public class Model {

    String weekid;
    String weekname;
    String transmission;
    String otspercentage;

    public String getWeekid() {
        return weekid;
    }

    public void setWeekid(String weekid) {
        this.weekid = weekid;
    }

    public String getWeekname() {
        return weekname;
    }

    public void setWeekname(String weekname) {
        this.weekname = weekname;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getOtspercentage() {
        return otspercentage;
    }

    public void setOtspercentage(String otspercentage) {
        this.otspercentage = otspercentage;
    }

    public Model(String weekid, String weekname, String transmission, String otspercentage) {
        this.weekid = weekid;
        this.weekname = weekname;
        this.transmission = transmission;
        this.otspercentage = otspercentage;
    }

    /**
     * The other three values stay null, so callers using this constructor must not read them
     * unset.
     */
    public Model(String weekname) {
        this.weekname = weekname;
    }
    /**
     * Leaves every value null until the setters fill them.
     */
    public Model() {

    }

}
