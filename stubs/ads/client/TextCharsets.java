// Stand-in for a Google Mobile Ads SDK internal: the SDK's charsets.
package ads.client;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class TextCharsets {
    public static final Charset defaultCharset = StandardCharsets.UTF_8;
}
