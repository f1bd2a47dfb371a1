package unnamed;

public interface ResultCallback2<T> extends Exporter<LoadResult<T>> {
}
