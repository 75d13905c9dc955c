/*
 * Keeps the set of verified group keys and fires a "verifiedConditions" change event with the old
 * and new key arrays whenever a new key is added.
 */
package com.briravio.finder.state;

import java.util.HashSet;
import java.util.Set;

public class ConditionTracker extends ObservableBase implements ConditionListener {

    private Set conditions = new HashSet();

    @Override
    public void onConditionVerified(String groupKey) {
        // Repeated keys return early, so listeners hear about each key once.
        if (conditions.contains(groupKey)) {
            return;
        }

        String[] oldConditions = getConditions();
        conditions.add(groupKey);
        notifier.firePropertyChange("verifiedConditions", oldConditions, getConditions());
    }

    public String[] getConditions() {
        return (String[]) conditions.toArray(new String[0]);
    }
}
