/*
 * Rewrites the components of a Firebase registrar so that creating each named component's instance
 * runs inside a trace carrying its name. processRegistrar walks the registrar's components in
 * order and replaces each one whose name is not null with a copy whose factory calls
 * wrapWithTrace. Components without a name pass through unchanged, and the returned list keeps the
 * registrar's order.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

public class TracedComponentRegistrar implements ComponentRegistrarProcessor {
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        List<Component<?>> components = new ArrayList<>();

        for (Component component : componentRegistrar.getComponents()) {
            String name = component.getName();
            if (name != null) {
                // The new factory delegates to the factory of the original component.
                Component original = component;
                component =
                        component.withFactory(
                                container -> wrapWithTrace(name, original, container));
            }
            components.add(component);
        }

        return components;
    }

    /**
     * The finally block pops the trace even when the original factory throws, so every push is
     * matched by a pop.
     */
    private static Object wrapWithTrace(String name, Component<?> component, ComponentContainer container) {
        try {
            FirebaseTrace.pushTrace(name);
            return component.getFactory().create(container);
        } finally {
            FirebaseTrace.popTrace();
        }
    }
}
