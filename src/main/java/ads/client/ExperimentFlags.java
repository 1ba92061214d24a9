/*
 * Collects the experiment identifiers to report, reading flag values through
 * AdClientServices.instance.flags. getExperimentIds first adds the values of the flags registered
 * in experimentIdFlags, then appends the values of a fixed set of SDK experiment-id flags,
 * returning a new list on each call.
 */
package ads.client;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import util.ListHelper;

public final class ExperimentFlags {
    public final Collection<Flag<?>> flags = new ArrayList();
    /**
     * Flags whose string values getExperimentIds reads as experiment identifiers, in iteration
     * order.
     */
    public final Collection<Flag<String>> experimentIdFlags = new ArrayList();
    public final Collection<Flag<String>> stringFlags = new ArrayList();

    public final List<String> getExperimentIds() {
        ArrayList experimentIds = new ArrayList();
        Iterator<Flag<String>> it = this.experimentIdFlags.iterator();
        while (it.hasNext()) {
            String experimentId = AdClientServices.instance.flags.get(it.next());
            // Null or empty values are skipped, so an unset flag contributes nothing.
            if (!TextUtils.isEmpty(experimentId)) {
                experimentIds.add(experimentId);
            }
        }
        // Gathered in a separate list and appended after the registered ids in this fixed order,
        // with the eleventh id between the fifth and sixth; duplicates across the two lists are
        // not removed.
        ArrayList sdkExperimentIds = new ArrayList();
        ListHelper.addIfNotEmpty(sdkExperimentIds, RemoteFlag.ofString("gad:dynamite_module:experiment_id", ""));
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.firstExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.secondExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.thirdExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.fourthExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.fifthExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.eleventhExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.sixthExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.seventhExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.eighthExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.ninthExperimentId);
        ListHelper.addIfNotEmpty(sdkExperimentIds, ExperimentIdFlags.tenthExperimentId);
        experimentIds.addAll(sdkExperimentIds);
        return experimentIds;
    }
}
