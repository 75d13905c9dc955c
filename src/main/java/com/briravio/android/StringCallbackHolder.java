/*
 * MessageCallback that stores the last message it receives in the public value field, replacing
 * any earlier one, for a caller to read later.
 */
package com.briravio.android;

 final class StringCallbackHolder implements MessageCallback {
    final APlayer$JSPageChanger changer;
    public String value;

    StringCallbackHolder(APlayer$JSPageChanger changer) {
        this.changer = changer;
    }

    @Override
    public void onMessage(String message) {
        this.value = message;
    }
}
