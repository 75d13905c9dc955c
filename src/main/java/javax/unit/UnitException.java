package javax.unit;

/**
 * This class indicates a basic problem with unit usage, potentially a runtime
 * problems caused by developer errors by wrongly using the API<br>
 * A {@link UnitException} solves some typical problems with incompatible units
 * etc.<br>
 * Any regular business oriented exceptions indicating unit incompatibilities
 * coming from user input should be coded with a separate dedicated exception
 *
 */
public class UnitException extends RuntimeException {
    /**
     * creates a {@link UnitException} without any message.
     */
    public UnitException() {
        // Unchecked, so methods throwing it need not declare it; this form leaves the message
        // null.
        super();
    }

    /**
     * creates a {@link UnitException} with the given message.
     */
    public UnitException(final String message) {
        // Message only; no cause is attached.
        super(message);
    }

}
