/*
 * Registers a ksoap2 Marshal for two SOAP elements, mapping FileContent to byte[] and Key to
 * String, and handles both as plain text.
 */
package com.obvorio.beta.common.network.api;

import android.util.Log;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalDate implements Marshal {
    public static Class DATE_CLASS = (new byte[0]).getClass();
    @Override
    public Object readInstance(XmlPullParser parser, String namespace,
                               String name, PropertyInfo expected) throws IOException,
            XmlPullParserException {
        // Always returns the element text as a String, whatever class the mapping declared, so
        // FileContent is not turned back into bytes.
        String Test1 = parser.nextText();
        Log.w("测试", "read"+Test1);
        return Test1;
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping("http://webservice.shopxx.net", "FileContent", DATE_CLASS,
                this);
        cm.addMapping("http://webservice.shopxx.net", "Key", String.class,
                this);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        Log.w("测试", "write"+obj);
        byte[] byteObj = obj instanceof byte[] ? (byte[]) obj : null;
        // A byte[] becomes text through the platform default charset; anything else, including
        // null, goes through String.valueOf.
        String os = byteObj != null ? new String(byteObj) : String.valueOf(obj);
        writer.text(os);
    }

}
