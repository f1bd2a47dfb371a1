package unnamed;

public class ScaledHelper extends BaseHelper {

    private ClockTheme helper;
    public int count;
    public float scale;
    public ScaledHelper(String from){
        super(from);
        HELPER_VERSION = 1;
        initHelper();
    }

    private void initHelper() {
        helper = new ClockTheme();
    }

    public ClockTheme getHelper() {
        return helper;
    }
}
