package unnamed;

public final class EncodedPayload
{
  public final boolean compressed;
  public final int code;
  public final byte[] payload;
  
  public EncodedPayload(boolean compressed, int code, byte[] payload)
  {
    this.compressed = compressed;
    this.code = code;
    this.payload = payload;
  }
}
