// Stand-in for kotlinx-serialization's SerialKind: the kinds the code compares with.
package descriptors;

public enum Kinds {
    ENUM
}
