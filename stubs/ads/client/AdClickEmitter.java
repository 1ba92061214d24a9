// Stand-in for a Google Mobile Ads SDK internal: sends a call to the click listeners.
package ads.client;

import java.util.function.Consumer;

public interface AdClickEmitter {
    void dispatch(Consumer<AdClickListener> call);
}
