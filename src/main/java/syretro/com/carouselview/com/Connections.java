package syretro.com.carouselview.com;

/**
 * One connection of a profile: user id, first and last name, image file and connection count.
 */
public class Connections {
    private String id, fname, lname, image, connections;

    public Connections(String id, String fname, String lname, String image, String connections) {
        this.id = id;
        this.fname = fname;
        this.lname = lname;
        this.image = image;
        this.connections = connections;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getImage() {
        return image;
    }

    public String getConnections() {
        return connections;
    }
}
