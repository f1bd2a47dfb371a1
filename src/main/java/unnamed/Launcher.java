package unnamed;

import android.content.Context;

public class Launcher {

    private ResultHandler delegate;
    private Context context;
    private String name;
    private AdRequest2 callback;

    public Launcher(Context context, String name) {
        this.context = context;
        this.name = name;
        delegate = new DefaultLaunchStrategy();
    }

    public void launch() {
        delegate.handle(context, name, callback);
    }

    public void setCallback(AdRequest2 callback) {
        this.callback = callback;
    }
}
