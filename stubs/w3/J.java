// Stand-in for Firebase Sessions' data store owner: a_3 makes the default session data.
package w3;

public class J {
    public kotlin.jvm.functions.Function1 a_3;
}
