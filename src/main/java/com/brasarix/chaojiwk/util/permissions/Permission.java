/*
 * Immutable record of one permission's name, whether it was granted, and whether a rationale
 * should be shown, with value equality over all three fields.
 */
package com.brasarix.chaojiwk.util.permissions;

public class Permission {
  public final String name;
  public final boolean granted;
  public final boolean shouldShowRequestPermissionRationale;

  /**
   * Sets the rationale flag to false. Both constructors are package-private, so only code in this
   * package can create instances.
   */
  Permission(String name, boolean granted) {
    this(name, granted, false);
  }

  Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
    this.name = name;
    this.granted = granted;
    this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Permission that = (Permission) o;
    // The booleans are compared first, so the name string is compared only when both flags already
    // match.
    return granted == that.granted &&
        shouldShowRequestPermissionRationale == that.shouldShowRequestPermissionRationale &&
        name.equals(that.name);
  }

  @Override
  public int hashCode() {
    // Mixes the same three fields that equals compares, so equal permissions get equal hashes.
    // Each boolean adds 1 or 0 after the running value is multiplied by 31.
    int result = name.hashCode();
    result = 31 * result + (granted ? 1 : 0);
    result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "Permission{" +
        "name='" + name + '\'' +
        ", granted=" + granted +
        ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
        '}';
  }
}
