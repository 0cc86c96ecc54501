/*
 * Contract for reading a MyConfig from an input stream and turning one back into a string.
 */
package com.cynemex.taxicommon.utils.androidconfig;

import com.cynemex.taxicommon.data.entity.MyConfig;

import java.io.InputStream;

public interface ConfigParser {
    MyConfig parse(InputStream is) throws Exception;
    String serialize(MyConfig config)throws Exception;
}
