package unnamed;

public final class EmptySlot extends BaseSlot {
}
