package unnamed;

public final class FragmentManagerWrapper {

    /**
     * Stored as given; every call goes through its manager field.
     */
    public final FragmentHost fragmentManager;

    public FragmentManagerWrapper(androidx.fragment.app.m host) {
        fragmentManager = host;
    }

    public void execPendingTransactions() {
        fragmentManager.manager.M();
    }
}
