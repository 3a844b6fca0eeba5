package app.player;

// Holds a reference to the player plugin.
public final class StoreHolder {

    public final EthioPlayerPlugin store;

    /**
     * The reference is final, so the holder never swaps in another plugin.
     */
    public StoreHolder(EthioPlayerPlugin store) {
        this.store = store;
    }
}
