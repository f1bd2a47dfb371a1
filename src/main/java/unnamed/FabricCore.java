package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * The kit host: the executor that kits initialise on.
 */
public class FabricCore {
    private final ExecutorService executorService;

    /**
     * The executor is stored as given; kits initialise on it.
     */
    public FabricCore(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
