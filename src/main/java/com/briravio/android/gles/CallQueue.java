/*
 * FIFO queue of reflected renderer calls, each stored as a PendingCall, with synchronized enqueue
 * and poll. A new glThreadUpdateLocation or glThreadUpdateCompass call first removes the queued
 * call of the same name, so only the latest one waits. Once more than 128 entries are queued, new
 * calls are logged and dropped.
 */
package com.briravio.android.gles;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class CallQueue extends ArrayList {
	final AGlesRenderer renderer;
	
	protected CallQueue(AGlesRenderer renderer) {
		this.renderer=renderer;
	}

	public	synchronized PendingCall poll()
	{
		// Takes from index 0, so calls run in the order they were enqueued. Returns null when the
		// queue is empty.
		return size()==0?null:(PendingCall)remove(0);
	}

	public	synchronized void enqueue(Method m,Object ...arg)
	{
		// a new location or compass update replaces the last pending one of the same kind
		if(m.getName().compareTo("glThreadUpdateLocation")==0)
		{
			int p=-1;
			for(int i=0;i<size();i++)
				if(((PendingCall)get(i)).method.getName().compareTo("glThreadUpdateLocation")==0)
					p=i;
			if(p!=-1)
				remove(p);
		}
		if(m.getName().compareTo("glThreadUpdateCompass")==0)
		{
			int p=-1;
			for(int i=0;i<size();i++)
				if(((PendingCall)get(i)).method.getName().compareTo("glThreadUpdateCompass")==0)
					p=i;
			if(p!=-1)
				remove(p);
		}
		// The size is checked after deduplication. At 128 entries a call is still added, giving
		// 129. At 129 a new call is dropped, but a location update first removes its old entry and
		// then fits.
		if(this.size()>128)
		{
			Log.i("glesmap","setSvg stack is Full:"+size());
		}
		else{
			PendingCall pc=new PendingCall(renderer);
			pc.method=m;
			pc.args=arg;
			add(pc);
		}
	}

}
