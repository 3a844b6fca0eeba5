package app.player;

// Holds a reference to the player plugin.
public final class StoreHolder {

    public final PlayerPlugin store;

    /**
     * The reference is final, so the holder never swaps in another plugin.
     */
    public StoreHolder(PlayerPlugin store) {
        this.store = store;
    }
}
