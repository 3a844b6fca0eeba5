// Stand-in for Kotlin's Function0 under a second name (see s4.a_2); Kotlin's lazy(...) takes it.
package functions;

public interface ValueSupplier extends app.player.FailFastCondition {
}
