/*
 * Plain data holder for a header, metadata, a timestamp and arrays of groups, items and entries.
 */
package unnamed;

public class DataPacket {

    public PacketHeader header;
    public PacketMeta meta;
    public long timestamp;

    public PacketGroup []groups;
    public PacketItem []items;
    public PacketEntry []entries;

}
