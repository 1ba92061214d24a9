// Stand-in for Play services' internal memoizing Supplier (shaded Guava): asks the delegate once.
package v5;

import java.util.function.Supplier;

public class f_2<T> implements Supplier<T> {
    private Supplier<T> delegate;
    private volatile boolean initialized;
    private T value;

    public f_2(Supplier<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                    delegate = null;
                }
            }
        }
        return value;
    }
}
