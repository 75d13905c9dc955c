package com.briravio.portal.geotransform;

public interface IGeoTransformer {
	double[] transform(double x, double y, double z);
}
