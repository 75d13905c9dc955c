/*
 * Ordered list of request values implementing RequestContext. Constructors either copy the given
 * values or place them before every value of a base context, so a new list extends an existing
 * one. No method changes the values after construction. A list with no array and one with a
 * zero-length array both count as empty, and EMPTY is a shared empty instance.
 */
package com.briravio.portal.config;

public class ParameterList
  implements RequestContext
{
  private Object[] values;
  public static final ParameterList EMPTY = new ParameterList();

  public ParameterList()
  {
  }

  public ParameterList(Object value) {
    this.values = new Object[] { value };
  }

  public ParameterList(Object value, RequestContext base) {
    // The new value goes first; e.g. value x with base [a, b] gives [x, a, b].
    this.values = new Object[base.size() + 1];
    this.values[0] = value;
    for (int i = 1; i < this.values.length; i++)
      this.values[i] = base.valueAt(i - 1);
  }

  public ParameterList(Object[] values)
  {
    this.values = new Object[values.length];
    System.arraycopy(values, 0, this.values, 0, values.length);
  }

  public ParameterList(Object[] values, RequestContext base) {
    this.values = new Object[values.length + base.size()];
    System.arraycopy(values, 0, this.values, 0, values.length);
    for (int i = values.length; i < this.values.length; i++)
      this.values[i] = base.valueAt(i - values.length);
  }

  public Object first()
  {
    return isEmpty() ? null : this.values[0];
  }

  public Object valueAt(int i)
  {
    return this.values[i];
  }

  /**
   * Returns the first value that is an instance of type, so values placed in front win over base
   * ones; null when none match.
   */
  public <T> T findByType(Class<T> type)
  {
    for (int i = 0; i < size(); i++) {
      if (type.isInstance(this.values[i])) {
        return type.cast(this.values[i]);
      }
    }
    return null;
  }

  public int size()
  {
    return this.values == null ? 0 : this.values.length;
  }

  public boolean isEmpty() {
    return (this.values == null) || (this.values.length == 0);
  }

  public boolean equals(Object obj)
  {
    boolean result = true;
    if (this == obj)
      return true;
    if (!(obj instanceof ParameterList)) {
      result = false;
    }
    else {
      ParameterList dep = (ParameterList)obj;
      // Empty lists equal only empty lists; otherwise the lengths must match and elements compare
      // pairwise with equals.
      if (isEmpty()) {
        result = dep.isEmpty();
      }
      else if (dep.isEmpty()) {
        result = false;
      }
      else {
        int n = this.values.length;
        if (n == dep.values.length) {
          for (int i = 0; i < n; i++) {
            if (!this.values[i].equals(dep.values[i])) {
              result = false;
              break;
            }
          }
        }
        else {
          result = false;
        }
      }
    }return result;
  }
}
