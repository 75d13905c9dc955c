/*
 * Takes request and action strings; MapTask and ReadyTask retry actions answered false.
 */
package com.briravio.portal.boot;

public interface MessageHandler {

	boolean handleRequest(String url);

	boolean handleAction(String url);

}
