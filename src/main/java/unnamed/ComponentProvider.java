/*
 * Lazily builds one of three objects in get(), with kind choosing the recipe and first and second
 * holding its untyped inputs. For kind 0 it sorts a component module's dependencies into five sets
 * by injection style and usage type, adds EventPublisher when the module publishes events, freezes
 * the sets into a DownloadResult and hands that to the module's factory. Kind 1 creates a
 * HeartBeatStorage from a Context and a name. Any other kind creates a DataCollectionStorage keyed
 * by an InstallationContext's persistence key. The inputs must match the casts of the chosen kind,
 * or get() throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentProvider implements TrackSelectionSignal {
    public final int kind;

    public final Object first;

    public final Object second;

    public ComponentProvider(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                ComplicationState state = (ComplicationState) this.first;
                FetchTask module = (FetchTask) this.second;
                // Throws NullPointerException when the state is null, before any set is built.
                state.getClass();
                DatabaseFunction instantiator = module.factory;
                DownloadResult registrar = new DownloadResult(0);
                Set firebaseOptions = new HashSet<>();
                Set context = new HashSet<>();
                Set userAgent = new HashSet<>();
                Set authenticationManager = new HashSet<>();
                Set credential = new HashSet<>();
                for (ComponentDependency usage : (Set<ComponentDependency>) module.dependencies) {
                    Set componentRegistrar;
                    // Injection 0 goes to a direct set, 2 goes to the deferred set whatever the
                    // type, and any other value goes to a provider set. Within the direct and
                    // provider pairs, type 2 selects the second set, so injection 1 with type 2
                    // lands in credential and ends up as setProviderTypes.
                    boolean contextCompat = usage.injection == 0;
                    int usageType = usage.type;
                    QualifiedKey anInterface = usage.anInterface;

                    if (contextCompat) {
                        Set userAgentRequest = usageType == 2 ? authenticationManager : firebaseOptions;
                        userAgentRequest.add(anInterface);
                    } else {
                        boolean v5Access = usage.injection == 2;
                        if (v5Access) {
                            componentRegistrar = userAgent;
                        } else {
                            Set userAgentRequest = (usageType == 2) ? credential : context;
                            userAgentRequest.add(anInterface);
                            continue;
                        }
                        componentRegistrar.add(anInterface);
                    }
                }
                // A module that publishes events also gets EventPublisher as a direct dependency.
                if (!module.publishedEvents.isEmpty()) {
                    QualifiedKey dependency = QualifiedKey.of(EventPublisher.class);
                    firebaseOptions.add(dependency);
                }
                // Read-only views keep the factory from changing the collected sets.
                registrar.directTypes = Collections.unmodifiableSet(firebaseOptions);
                registrar.providerTypes = Collections.unmodifiableSet(context);
                registrar.deferredTypes = Collections.unmodifiableSet(userAgent);
                registrar.setDirectTypes = Collections.unmodifiableSet(authenticationManager);
                registrar.setProviderTypes = Collections.unmodifiableSet(credential);
                registrar.delegate = state;
                return instantiator.create(registrar);
            case 1:
                Context context3 = (Context) this.first;
                String informationAlias = (String) this.second;
                return new HeartBeatStorage(context3, informationAlias);
            default:
                InstallationContext applicationInformation = (InstallationContext) this.first;
                String applicationId = applicationInformation.getPersistenceKey();
                EventPublisher backendService = (EventPublisher) applicationInformation.components.get(EventPublisher.class);
                Context context2 = (Context) this.second;
                return new DataCollectionStorage(context2, applicationId);
        }
    }
}
