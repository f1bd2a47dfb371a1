/*
 * Remaps interleaved 16-bit PCM channels in an ExoPlayer audio pipeline, so that each output frame
 * holds the input samples of the channels listed in the map, in map order. setChannelMap only
 * stores a pending map, which takes effect at the next configure. configure validates it against
 * the input format and decides whether the processor is active. queueInput produces one remapped
 * buffer that getOutput hands out once, and flush and reset clear that state.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioProcessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class ChannelMappingAudioProcessor implements AudioProcessor {

  /** Whether the processor is active. */
  private boolean channelMapChanged;
  /** The channels for mapping. If null, the input is passed through. */
  private int[] activeChannelMap;
  private int[] pendingChannelMap;
  private boolean inputEnded;

  private ByteBuffer outputBuffer;
  private ByteBuffer pendingOutput;

  private int inputChannelCount;
  private int inputSampleRate;

  public ChannelMappingAudioProcessor() {
    outputBuffer = EMPTY_BUFFER;
    pendingOutput = EMPTY_BUFFER;
    // -1 marks a format that has not been configured yet.
    inputChannelCount = -1;
    inputSampleRate = -1;
  }

  /**
   * Resets the channel mapping. After calling this method, call {@link #configure(int, int, int)}
   * to start using the new channel map.
   */
  public void setChannelMap(int[] outputChannels) {
    pendingChannelMap = outputChannels;
  }

  @Override
  public boolean configure(int sampleRateHz, int channelCount, int encoding)
      throws UnhandledFormatException {
    // Arrays.equals accepts null on either side, so going from a map to null, or back, counts as a
    // change.
    boolean outputChannelsChanged = !Arrays.equals(pendingChannelMap, activeChannelMap);
    activeChannelMap = pendingChannelMap;

    // With no map the input passes through unchanged, and the format is not recorded.
    if (activeChannelMap == null) {
      channelMapChanged = false;
      return outputChannelsChanged;
    }
    // Only 16-bit PCM (encoding 2) is supported.
    if (encoding != 2) {
      throw new UnhandledFormatException(sampleRateHz, channelCount, encoding);
    }
    // Returning false tells the caller that nothing changed since the last configure.
    if (!outputChannelsChanged
        && inputSampleRate == sampleRateHz
        && inputChannelCount == channelCount) {
      return false;
    }
    inputSampleRate = sampleRateHz;
    inputChannelCount = channelCount;

    // For stereo input, {0,1} is inactive (identity), {1,0} is active because channels swap, and
    // {0} is active because the length differs; any index at or above channelCount is rejected.
    channelMapChanged = channelCount != activeChannelMap.length;
    for (int i = 0; i < activeChannelMap.length; i++) {
      int outputChannel = activeChannelMap[i];
      if (outputChannel >= channelCount) {
        throw new UnhandledFormatException(sampleRateHz, channelCount, encoding);
      }
      channelMapChanged |= (outputChannel != i);
    }

    return true;
  }

  @Override
  public boolean isActive() {
    return channelMapChanged;
  }

  @Override
  public int getOutputChannelCount() {
    return activeChannelMap == null ? inputChannelCount : activeChannelMap.length;
  }

  @Override
  public int getOutputEncoding() {
    // 16-bit PCM.
    return 2;
  }

  @Override
  public void queueInput(ByteBuffer inputBuffer) {
    // Prepare the output buffer.
    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    // Each input frame is 2 bytes times inputChannelCount: 400 bytes of stereo is 100 frames, and
    // a map of {0} makes that 100 × 1 × 2 = 200 output bytes.
    int frameCount = (limit - position) / (2 * inputChannelCount);
    int outputSize = frameCount * activeChannelMap.length * 2;
    // The buffer is reused when large enough, so the buffer returned by an earlier getOutput is
    // overwritten by the next queueInput.
    if (outputBuffer.capacity() < outputSize) {
      outputBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
    } else {
      outputBuffer.clear();
    }

    // Write the output.
    while (position < limit) {
      for (int channelIndex : activeChannelMap) {
        // getShort is absolute here, so reading does not move the input position; the loop
        // advances position itself, one frame at a time.
        int inputIndex = position + 2 * channelIndex;
        outputBuffer.putShort(inputBuffer.getShort(inputIndex));
      }
      position += inputChannelCount * 2;
    }
    // Marks the whole input as consumed.
    inputBuffer.position(limit);
    outputBuffer.flip();
    pendingOutput = outputBuffer;
  }

  @Override
  public void queueEndOfStream() {
    inputEnded = true;
  }

  @Override
  public ByteBuffer getOutput() {
    ByteBuffer outputBuffer = pendingOutput;
    pendingOutput = EMPTY_BUFFER;
    return outputBuffer;
  }

  @Override
  public boolean isEnded() {
    // Ended only once end of stream was queued and the last output has been taken by getOutput.
    return inputEnded && pendingOutput == EMPTY_BUFFER;
  }

  @Override
  public void flush() {
    pendingOutput = EMPTY_BUFFER;
    inputEnded = false;
  }

  @Override
  public void reset() {
    // pendingChannelMap survives a reset, so the next configure applies it again.
    flush();
    outputBuffer = EMPTY_BUFFER;
    inputChannelCount = -1;
    inputSampleRate = -1;
    activeChannelMap = null;
    channelMapChanged = false;
  }
}
