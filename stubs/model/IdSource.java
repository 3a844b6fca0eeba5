// Stand-in for a library's id source: type only (the id is a random UUID).
package model;

public final class IdSource {
}
