/*
 * Creates elements as SvgLoadTask objects. Each one gets the message provider, one pool shared by
 * all tasks of this factory, and the file name with the configured prefix added in front. Through
 * the base constructor, this instance becomes the one returned by ElementFactory.getInstance().
 */
package com.briravio.android.gles;

import com.briravio.android.MessageSubscriber;
import com.briravio.http.ResourceQueue;
import com.briravio.http.WorkerQueue;

public class ElementFactoryImpl  extends ElementFactory {
	private ResourceQueue pool =new WorkerQueue(4);
	private MessageSubscriber provider;
	private String prefix;
	public ElementFactoryImpl(MessageSubscriber provider,String prefix) {
		super();
		this.provider=provider;
		this.prefix=prefix;
	}

	@Override
	public ElementHandle createElement(String fn, StringCallback callback) {
		return new SvgLoadTask(provider,pool,prefix+fn,callback);
	}

}
