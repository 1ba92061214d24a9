// Stand-in for Play services' internal memoizing Supplier (shaded Guava): asks the delegate once.
package v5;

public class f_2<T> implements e_2<T> {
    private e_2<T> delegate;
    private volatile boolean initialized;
    private T value;

    public f_2(e_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T P() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.P();
                    initialized = true;
                    delegate = null;
                }
            }
        }
        return value;
    }
}
