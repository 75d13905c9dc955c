package javax.unit;

/**
 * synthetic accessor tag for inline constructors
 *
 */
class ConstructorTag {
}
