// Stand-in for Play services' internal serializable memoizing Supplier (shaded Guava).
package v5;

import java.io.Serializable;

public class g_2<T> extends f_2<T> implements Serializable {
    public g_2(e_2<T> delegate) {
        super(delegate);
    }
}
