/*
 * A raw Queue subtype that declares no members of its own.
 */
package unnamed;

import java.util.Queue;

public interface TaskQueue2 extends Queue {

}
