/*
 * Callback invoked when the condition for a group key is verified.
 */
package com.briravio.finder.state;

public interface ConditionListener {

    public void onConditionVerified(String groupKey);
    
}
