// Stand-in for Play services' internal serializable memoizing Supplier (shaded Guava).
package v5;

import java.io.Serializable;
import java.util.function.Supplier;

public class g_2<T> extends f_2<T> implements Serializable {
    public g_2(Supplier<T> delegate) {
        super(delegate);
    }
}
