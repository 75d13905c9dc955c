package com.briravio.portal.data.broker;

/**
 * The language a broker serves, as an upper-case code such as "FR".
 */
public class LanguageSpec {

	public LanguageSpec(final String code) {
	}
}
