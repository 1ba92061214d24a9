package ads.client;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import util.ListHelper;

public final class ExperimentFlags {
    public final Collection<Flag<?>> flags = new ArrayList();
    public final Collection<Flag<String>> experimentIdFlags = new ArrayList();
    public final Collection<Flag<String>> stringFlags = new ArrayList();

    public final List<String> getExperimentIds() {
        ArrayList arrayList = new ArrayList();
        Iterator<Flag<String>> it = this.experimentIdFlags.iterator();
        while (it.hasNext()) {
            String str = AdClientServices.instance.flags.get(it.next());
            if (!TextUtils.isEmpty(str)) {
                arrayList.add(str);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        ListHelper.addIfNotEmpty(arrayList2, RemoteFlag.ofString("gad:dynamite_module:experiment_id", ""));
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.firstExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.secondExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.thirdExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.fourthExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.fifthExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.eleventhExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.sixthExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.seventhExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.eighthExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.ninthExperimentId);
        ListHelper.addIfNotEmpty(arrayList2, ExperimentIdFlags.tenthExperimentId);
        arrayList.addAll(arrayList2);
        return arrayList;
    }
}
