package com.briravio.portal.userlocator;

/**
 * A located point: x and y in the transformer's target coordinates, z the altitude.
 */
public interface IPosition {
	float getCenterX();

	float getCenterY();

	float getZ();
}
