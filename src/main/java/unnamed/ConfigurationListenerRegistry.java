package unnamed;

/**
 * Pairs adding and removing configuration change listeners.
 */
public interface ConfigurationListenerRegistry {
	void addOnConfigurationChangedListener(ConfigurationConsumer listener);

	void removeOnConfigurationChangedListener(ConfigurationConsumer listener);
}
