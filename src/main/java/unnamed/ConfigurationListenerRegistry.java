/*
 * Declares adding and removing callbacks that receive an Android Configuration.
 */
package unnamed;

public interface ConfigurationListenerRegistry {
	void addOnConfigurationChangedListener(androidx.core.util.Consumer<android.content.res.Configuration> listener);

	void removeOnConfigurationChangedListener(androidx.core.util.Consumer<android.content.res.Configuration> listener);
}
