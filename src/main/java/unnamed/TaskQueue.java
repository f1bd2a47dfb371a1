package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 阻塞队列扩展接口
 */

public interface TaskQueue extends BlockingQueue, TaskQueue2 {
    /** Held while a queue runs its next task. */
    ReentrantLock lock = new ReentrantLock();

    /** Takes the next task and runs it. */
    void runNext();
}
