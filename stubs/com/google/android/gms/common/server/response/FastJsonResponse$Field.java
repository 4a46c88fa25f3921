// Stand-in for Play services (not served): the description of one field of a JSON response, as
// read back from a parcel; it holds the values it is built with.
package com.google.android.gms.common.server.response;

import com.google.android.gms.common.server.converter.zaa;

public class FastJsonResponse$Field {
    public final int versionCode;
    public final int inType;
    public final boolean inArray;
    public final int outType;
    public final boolean outArray;
    public final String outName;
    public final int fieldId;
    public final String typeName;
    public final zaa converter;

    public FastJsonResponse$Field(int versionCode, int inType, boolean inArray, int outType, boolean outArray, String outName, int fieldId, String typeName, zaa converter) {
        this.versionCode = versionCode;
        this.inType = inType;
        this.inArray = inArray;
        this.outType = outType;
        this.outArray = outArray;
        this.outName = outName;
        this.fieldId = fieldId;
        this.typeName = typeName;
        this.converter = converter;
    }
}
