/*
 * Holds an event name and its parameter map in final fields, and derives equality, hash code and
 * string form from both fields together.
 */
package app.analytics;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsEvent {
    public final String name;
    public final Map<String, ?> parameters;

    /**
     * The map reference is stored as given, so later changes to the caller's map change what
     * equals and hashCode return.
     */
    public AnalyticsEvent(String str, Map<String, ? extends Object> map) {
        this.name = str;
        this.parameters = map;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj.getClass().equals(AnalyticsEvent.class)) {
            if (this != obj) {
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
                // Intrinsics.areEqual is null-safe, so two events with null names or null maps
                // compare equal.
                if (!Intrinsics.areEqual(this.name, analyticsEvent.name) || !Intrinsics.areEqual(this.parameters, analyticsEvent.parameters)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Both null fields give 0 from Objects.hashCode, so the result is the class hash times
        // 961.
        return Objects.hashCode(this.parameters) + ((Objects.hashCode(this.name) + (AnalyticsEvent.class.hashCode() * 31)) * 31);
    }

    @Override
    public String toString() {
        return "AnalyticsEvent(name=" + this.name + ", parameters=" + this.parameters + ')';
    }
}
