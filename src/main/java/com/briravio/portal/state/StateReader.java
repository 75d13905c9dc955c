/*
 * Reads a unit name and a run of tagged children through a context object, and records in state a
 * numeric code for the kind of child last read. readUnit and readFields both register this object
 * with the context first. readFields ends with finishState, so a child element or group decides
 * the final code.
 */
package com.briravio.portal.state;

import java.io.Serializable;

import org.b.a.g;
import org.b.a.a.b;

class StateReader implements Serializable {

	private int state = -1;
	private String unitName;
	
	private StateElement element;
	private StateGroup group;
	
	public static StateReader create(b context) {
		StateReader instance = new StateReader();
		return instance;
	}
	
	public final void readUnit(b context) throws g {
		context.a(this);
		// read attributes
		unitName = context.c(null,"unit", null);
		// read children
		context.j();
	}
	
	public final void readFields(b context) throws g {
		context.a(this);
		// read children
		while (true) {
			// The checks run in a fixed order and each match jumps back to the top, so a later
			// child overwrites the code left by an earlier one. The loop ends at the first pass
			// where nothing matches.
			if (context.a((String) null, "i")) {
			  setInteger(context.j(null, "i"));
		    continue;
			}
			if (context.a((String) null, "s")) {
			  setString(context.j(null, "s"));
		    continue;
			}
			if (context.a((String) null, "t")) {
			  setText(context.j(null, "t"));
		    continue;
			}
			if (context.a((String) null, "f")) {
			  setFloat(context.j(null, "f"));
		    continue;
			}
			if (context.a((String) null, "d")) {
			  setDouble(context.j(null, "d"));
		    continue;
			}
			if (context.a((String) null, "b")) {
			  setBoolean(context.j(null, "b"));
		    continue;
			}
			if (context.a((String) null, "dt")) {
			  setDateTime(context.j(null, "dt"));
		    continue;
			}
			if (context.a((String) null, "m")) {
			  setMinutes(context.j(null, "m"));
		    continue;
			}
			if (context.a((String) null, "day")) {
			  setDay(context.j(null, "day"));
		    continue;
			}
			if (context.a((String) null, "h")) {
			  setHours(context.j(null, "h"));
		    continue;
			}
			if (context.a(1).a(context)) {
			  element = !context.a(1).a(context) ? null : (StateElement) context.a(1).a(null, context);
		    continue;
			}
			if (context.a(2).a(context)) {
			  group = !context.a(2).a(context) ? null : (StateGroup) context.a(2).a(null, context);
		    continue;
			}
			break;
		}
		context.j();
		// Runs after all children, so codes 6 and 11, which no setter uses, take precedence.
		// element is checked before group. With neither, the code from the last setter stays, or
		// -1 if no setter ran.
		finishState();
	}
	
	final void finishState() {
		if (element != null) {
			state = 6;
		} else if (group != null) {
			state = 11;
		}
	};
	
	final void setInteger(String text) {
		state = 0;
	};
	
	final void setString(String text) {
		state = 1;
	};
	
	final void setText(String text) {
		state = 2;
	};
	
	final void setFloat(String text) {
		state = 3;
	};
	
	final void setDouble(String text) {
		state = 4;
	};
	
	final void setBoolean(String text) {
		state = 5;
	};
	
	final void setDateTime(String text) {
		state = 7;
	};
	
	final void setMinutes(String text) {
		state = 8;
	};
	
	final void setHours(String text) {
		state = 9;
	};
	
	final void setDay(String text) {
		state = 10;
	};
	
}
