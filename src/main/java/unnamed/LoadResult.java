package unnamed;

/**
 * Result with a priority, cancellation, and a value of type Z.
 */
public interface LoadResult<Z> {
  int getPriority();

  void cancel();

  Z getResult();
}
