package unnamed;

import java.util.concurrent.BlockingQueue;

/**
 * 阻塞队列扩展接口
 */

public interface TaskQueue extends BlockingQueue, TaskQueue2 {
}
