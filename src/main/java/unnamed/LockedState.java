package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedState {
    public ReentrantLock lock;
    Storage store;
    String key;
    ImageTarget handler;
    String value;
    Source source;
}
