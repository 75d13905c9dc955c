/*
 * A linear scale that multiplies by a fixed factor, so its slope is that factor everywhere.
 */
package javax.unit;

/**
 * A linear scale defined by a fixed amount to be multiplied. 
 *
 */
public final class Multiplier extends Scale {
	private final double factor;

	public Multiplier(final double factor) {
		this.factor = factor;
	}

	@Override
	public double apply(final double value) {
		return factor * value;
	}

	@Override
	public Scale compose(final Scale as) {
		// Two multipliers merge into one, so 1000 and 0.001 give a factor of 1.0; other scales go
		// to Scale.compose.
		return (as instanceof Multiplier) ? new Multiplier(factor * ((Multiplier) as).factor) : super.compose(as);
	}

	@Override
	public double derivative(final double ignore) {
		return factor;
	}

	@Override
	public Scale inverse() {
		// A factor of 0 gives an infinite inverse factor.
		return new Multiplier(1.0 / factor);
	}

	@Override
	public boolean isLinear() {
		return true;
	}   
}
