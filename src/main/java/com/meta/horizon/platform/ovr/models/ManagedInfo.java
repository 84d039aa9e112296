/*
 * Copies ten organization-related string attributes, such as department, email, employee number,
 * organization name and position, out of a native handle into fields. The constructor does every
 * native read, one static call per field, and keeps no handle. The getters therefore return the
 * values captured at that moment and never touch native code.
 */
package com.meta.horizon.platform.ovr.models;

@SuppressWarnings("unused")
public class ManagedInfo {
  private static final String TAG = "ManagedInfo";
  private String department;
  private String email;
  private String employeeNumber;
  private String externalId;
  private String location;
  private String manager;
  private String name;
  private String organizationId;
  private String organizationName;
  private String position;
  /**
   * Each value comes from its own native call on the same handle, so adding a field means adding a
   * native declaration, a line here and a getter.
   */
  public ManagedInfo(long handle) {
    department = ManagedInfo.nativeGetDepartment(handle);
    email = ManagedInfo.nativeGetEmail(handle);
    employeeNumber = ManagedInfo.nativeGetEmployeeNumber(handle);
    externalId = ManagedInfo.nativeGetExternalId(handle);
    location = ManagedInfo.nativeGetLocation(handle);
    manager = ManagedInfo.nativeGetManager(handle);
    name = ManagedInfo.nativeGetName(handle);
    organizationId = ManagedInfo.nativeGetOrganizationId(handle);
    organizationName = ManagedInfo.nativeGetOrganizationName(handle);
    position = ManagedInfo.nativeGetPosition(handle);
  }
  /**
   * The getters hand back the stored String references directly; Strings are immutable, so callers
   * cannot change this object through them.
   */
  public String getDepartment () {
    return this.department;
  }
  public String getEmail () {
    return this.email;
  }
  public String getEmployeeNumber () {
    return this.employeeNumber;
  }
  public String getExternalId () {
    return this.externalId;
  }
  public String getLocation () {
    return this.location;
  }
  public String getManager () {
    return this.manager;
  }
  public String getName () {
    return this.name;
  }
  public String getOrganizationId () {
    return this.organizationId;
  }
  public String getOrganizationName () {
    return this.organizationName;
  }
  public String getPosition () {
    return this.position;
  }
  private static native String nativeGetDepartment(long handle);
  private static native String nativeGetEmail(long handle);
  private static native String nativeGetEmployeeNumber(long handle);
  private static native String nativeGetExternalId(long handle);
  private static native String nativeGetLocation(long handle);
  private static native String nativeGetManager(long handle);
  private static native String nativeGetName(long handle);
  private static native String nativeGetOrganizationId(long handle);
  private static native String nativeGetOrganizationName(long handle);
  private static native String nativeGetPosition(long handle);
}
