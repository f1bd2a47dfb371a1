/*
 * Receives an error, or a chunk with its format index and requested flag.
 */
package unnamed;

public interface TrackListener {

  void onError(ServiceLocator.TaskListener2 error);

  void onChunk(int formatIndex, ServiceLocator.TaskListener chunk, boolean isRequested);

}
