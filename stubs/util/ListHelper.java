// Stand-in for a Google Mobile Ads SDK internal: adds a flag's value to a list unless it is empty.
package util;

import android.text.TextUtils;

import java.util.List;

import ads.client.AdClientServices;
import ads.client.Flag;

public final class ListHelper {
    public static void addIfNotEmpty(List<String> list, Flag<String> flag) {
        String value = AdClientServices.instance.flags.get(flag);
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
    }
}
