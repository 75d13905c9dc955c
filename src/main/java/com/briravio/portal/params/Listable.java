package com.briravio.portal.params;

import java.util.Iterator;

public interface Listable {

	Iterator valueIterator();

	int valueCount();
}
