package unnamed;

import androidx.lifecycle.MutableLiveData;

/** Holds the first-run state of its owner; SplashRunnable kind 0 marks the first run done. */
public final class ConfigHolder {
    public final Owner owner;

    public ConfigHolder(Owner owner) {
        this.owner = owner;
    }

    /** The observable first-run flag, true until the first run is done. */
    public static final class Owner {
        public final MutableLiveData<Boolean> firstRun = new MutableLiveData<>(Boolean.TRUE);
    }
}
