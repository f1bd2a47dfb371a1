package unnamed;

/**
 * A part of a {@link DataPacket}.
 */
public class PacketMeta {
}
