/*
 * Keeps one static registry that maps a class to a service instance. get() reads INSTANCE, which
 * stays unset until init() runs, so init() must come first. Registration refuses a second entry
 * for the same key unless replace is true.
 */
package com.galrovel.hairdash.utilities.services;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Get services though this class
 */
public class ServiceProvider {

    private static ServiceProvider INSTANCE;

    private final ObjectMap<Class<?>, Object> services = new ObjectMap<>();

    public static ServiceProvider init() {
        final ServiceProvider serviceProvider = new ServiceProvider();
        // Calling init again swaps in a fresh empty registry, dropping earlier registrations.
        INSTANCE = serviceProvider;
        return INSTANCE;
    }

    public static ServiceProvider getINSTANCE() {
        return INSTANCE;
    }

    public void register(Object service) {
        register(service, false);
    }

    public void register(Object service, boolean replace) {
        // Keys by the runtime class, so the instance is not found under a parent or interface
        // type; registerInterface is needed for that.
        registerInterface(service.getClass(), service, replace);
    }

    public void registerInterface(Class<?> service, Object instance) {
        registerInterface(service, instance, false);
    }

    public void registerInterface(Class<?> service, Object instance, boolean replace) {
        if (!replace && services.containsKey(service))
            throw new IllegalStateException("Services already registered: " + service);
        services.put(service, instance);
    }

    public static <T> T get(Class<T> service) {
        @SuppressWarnings("unchecked") T serviceInstance = (T) INSTANCE.services.get(service);
        if (serviceInstance == null) {
            throw new IllegalStateException("No services instance registered for the class: " + service);
        }
        return serviceInstance;
    }
}
