// Stand-in for Firebase's ComponentFactory: d(container) creates a component.
package L2;

public interface e_2 {
    Object d(t_2 container);
}
