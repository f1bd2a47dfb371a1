package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;

/**
 * Information about the encryption of a sample.
 */
public final class CryptoInfoWrapper {

  public int subSampleCount;

  public int[] clearDataSizes;

  public int[] encryptedDataSizes;

  public byte[] key;

  public byte[] iv;

  public int mode;

  public int encryptedBlocks;

  public int clearBlocks;

  public void set(int subsamples, int[] numBytesOfClearData,
      int[] numBytesOfEncryptedData, byte[] newKey, byte[] newIv, int newMode) {
    this.subSampleCount = subsamples;
    clearDataSizes = numBytesOfClearData;
    encryptedDataSizes = numBytesOfEncryptedData;
    key = newKey;
    iv = newIv;
    mode = newMode;
    encryptedBlocks = 0;
    clearBlocks = 0;
    if (VersionInfo.sdkInt >= 16) {
      applyToFramework();
    }
  }

  @TargetApi(16)
  private final MediaCodec.CryptoInfo frameworkInfo;

  @TargetApi(16)
  public MediaCodec.CryptoInfo getFrameworkInfo() {
    return frameworkInfo;
  }

  @TargetApi(24)
  private final PatternHolderV24 patternHolder;

  public CryptoInfoWrapper() {
    frameworkInfo = VersionInfo.sdkInt >= 16 ? createFrameworkInfo() : null;
    patternHolder = VersionInfo.sdkInt >= 24 ?
        new PatternHolderV24(frameworkInfo) : null;
  }

  @TargetApi(16)
  private MediaCodec.CryptoInfo createFrameworkInfo() {
    return new MediaCodec.CryptoInfo();
  }

  @TargetApi(16)
  private void applyToFramework() {
    frameworkInfo.numSubSamples = subSampleCount;
    frameworkInfo.numBytesOfClearData = clearDataSizes;
    frameworkInfo.numBytesOfEncryptedData = encryptedDataSizes;
    frameworkInfo.key = key;
    frameworkInfo.iv = iv;
    frameworkInfo.mode = mode;
    if (VersionInfo.sdkInt >= 24) {
      patternHolder.setPattern(encryptedBlocks, clearBlocks);
    }
  }

  @TargetApi(24)
  static final class PatternHolderV24 {
    private final MediaCodec.CryptoInfo frameworkInfo;
    private final MediaCodec.CryptoInfo.Pattern pattern;
    private PatternHolderV24(MediaCodec.CryptoInfo frameworkInfo) {
      this.frameworkInfo = frameworkInfo;
      pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
    private void setPattern(int blocksToEncrypt, int blocksToSkip) {
      pattern.set(blocksToEncrypt, blocksToSkip);
      frameworkInfo.setPattern(pattern);
    }
  }
}
