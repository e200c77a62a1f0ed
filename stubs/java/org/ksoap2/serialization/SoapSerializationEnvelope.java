// Stand-in for ksoap2-android's SoapSerializationEnvelope: only addMapping, which Marshal.register
// calls. No SOAP message is built or sent, so the mapping is not kept.
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {

    public void addMapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
    }
}
