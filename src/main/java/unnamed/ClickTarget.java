package unnamed;

/**
 * The view target of TouchClickListener; its listener hears of each recorded click.
 */
class ClickTarget {
    Listener clickListener;

    interface Listener {
        /**
         * Called for each recorded click.
         */
        void zzpi();
    }
}
