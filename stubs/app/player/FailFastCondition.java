// Stand-in for the Function0 that tells HttpRetryPolicy to fail fast (see s4.a_2).
package app.player;

public interface FailFastCondition extends s4.a_2 {
}
