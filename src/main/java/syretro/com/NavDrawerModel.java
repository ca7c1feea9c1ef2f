package syretro.com;

/**
 * One drawer entry: its title and icon resource.
 */
public class NavDrawerModel {
    private String title;
    private int icon;

    public NavDrawerModel(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
