// Stand-in for Play services' internal Supplier (shaded Guava); P() is get().
package v5;

public interface e_2<T> {
    T P();
}
