package com.briravio.portal.history;

import com.briravio.portal.codes.RequestCodeProvider;
import com.briravio.util.StringStack;

public interface UrlHistory extends StringStack {

	/**
	 * Every marker ends with the code from RequestCodeProvider.nextCode(), read once when the
	 * interface is initialised. The QUERY forms and the FP markers carry the "h=" key, while
	 * NO_PARAM and FLAG_PARAM are bare values.
	 */
	String FP_PARAM = "h=fp" + RequestCodeProvider.nextCode();
	String NO_PARAM = "no" + RequestCodeProvider.nextCode();
	String NO_PARAM_QUERY = "h=" + NO_PARAM;
	String FP_LM_PARAM = "h=fplm" + RequestCodeProvider.nextCode();
	String FLAG_PARAM = "f" + RequestCodeProvider.nextCode();
	String FLAG_QUERY = "h=" + UrlHistory.FLAG_PARAM;

	String getBaseUrl();

	void forget(String aBase, int forgetting);

	boolean isMarked(String url);

}
