package unnamed;

public final class FragmentManagerWrapper {

    /**
     * Stored as given; every call goes through its host's fragment manager.
     */
    public final androidx.fragment.app.FragmentController fragmentManager;

    public FragmentManagerWrapper(androidx.fragment.app.FragmentController host) {
        fragmentManager = host;
    }

    public void execPendingTransactions() {
        fragmentManager.execPendingActions();
    }
}
