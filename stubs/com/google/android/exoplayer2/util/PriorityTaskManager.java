// Stand-in for ExoPlayer's com.google.android.exoplayer2.util.PriorityTaskManager (not served), under the
// obfuscated member names its caller uses: YoMGQS = add a task of a priority, ZNFBCL = remove it.
package com.google.android.exoplayer2.util;

import java.util.Collections;
import java.util.PriorityQueue;

public final class PriorityTaskManager {
    private final PriorityQueue<Integer> queue = new PriorityQueue<>(10, Collections.<Integer>reverseOrder());
    private int highestPriority = Integer.MIN_VALUE;

    public void YoMGQS(int priority) {
        synchronized (queue) {
            queue.add(priority);
            highestPriority = Math.max(highestPriority, priority);
        }
    }

    public void ZNFBCL(int priority) {
        synchronized (queue) {
            queue.remove(priority);
            highestPriority = queue.isEmpty() ? Integer.MIN_VALUE : queue.peek();
            queue.notifyAll();
        }
    }
}
