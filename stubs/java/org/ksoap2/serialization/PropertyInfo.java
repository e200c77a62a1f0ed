// Stand-in for ksoap2-android's PropertyInfo: used only as a parameter type of Marshal.readInstance.
package org.ksoap2.serialization;

public class PropertyInfo {
}
