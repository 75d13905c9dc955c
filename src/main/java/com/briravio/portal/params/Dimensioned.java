package com.briravio.portal.params;

public interface Dimensioned extends ContentItem {

	int getWidth();

	int getHeight();
}
