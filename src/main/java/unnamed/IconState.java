package unnamed;

/** The state of one bedside switch: type 1 Wi-Fi, 2 mobile data; index 0 off, 1 on. */
public class IconState {
    public int type;
    public int index;

    /**
     * Values are stored as given; nothing checks them against the listed types and indexes.
     */
    public IconState(int type, int index) {
        this.type = type;
        this.index = index;
    }
}
