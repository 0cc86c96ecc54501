// Stand-in for the Baidu Trace SDK's CoordType.
package com.baidu.trace.model;

public enum CoordType { bd09ll }
