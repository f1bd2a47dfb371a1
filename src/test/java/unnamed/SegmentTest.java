package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Okio fragment: splitting and compacting buffer segments, with the segment pool. */
public class SegmentTest {

    private static Segment filled(int count) {
        Segment segment = SegmentPool.take();
        // A lone segment linked to itself, a circular list of one, so split and compact have
        // neighbours to link.
        segment.next = segment.prev = segment;
        for (int i = 0; i < count; i++) {
            segment.data[segment.limit++] = (byte) i;
        }
        return segment;
    }

    @Test
    public void splitCopiesOrSharesAndCompactMergesBack() {
        Segment big = filled(2000);
        // Splitting 1024 of 2000 bytes shares the array instead of copying, and big's pos moves
        // past the split to 1024.
        Segment sharedPrefix = big.split(1024);
        assertSame(big.data, sharedPrefix.data);
        assertEquals(1024, big.pos);

        Segment head = filled(100);
        // A 10-byte prefix is copied into its own array and linked in before head.
        Segment prefix = head.split(10);
        assertNotSame(head.data, prefix.data);
        assertSame(prefix, head.prev);
        // The prefix holds bytes 0..9, and head continues at byte 10.
        assertEquals(9, prefix.data[prefix.limit - 1]);
        assertEquals(10, head.data[head.pos]);

        // The 90 bytes left in head fit behind the prefix, so head is merged into it and pooled.
        head.compact();
        assertEquals(100, prefix.limit - prefix.pos);
        assertEquals(99, prefix.data[prefix.limit - 1]);
        Segment reused = SegmentPool.take();
        assertSame(head, reused);
        // The pooled segment comes back empty, with limit reset to 0.
        assertEquals(0, reused.limit);
    }
}
