package unnamed;

import java.io.IOException;

public abstract interface ChunkSource
{
  public abstract Chunk startChunk(int index, Allocator allocator, long position);
  public abstract void release();
  public abstract void discardChunk(Chunk chunk);
  public abstract void maybeThrowError() throws IOException;
  public abstract void selectTracks(PlaybackEngine selections, boolean flag, Callback callback);
  
  public static abstract interface Callback
  {
    public abstract void onEvent(Timeline timeline, Object data);
  }
}
