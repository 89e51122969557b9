// Stand-in for ARouter's TypeKind: the type codes of route parameters in the generated tables
// (the code is the ordinal, e.g. 3 = INT, 8 = STRING).
package com.alibaba.android.arouter.facade.enums;

public enum TypeKind {
    BOOLEAN, BYTE, SHORT, INT, LONG, CHAR, FLOAT, DOUBLE, STRING, SERIALIZABLE, PARCELABLE, OBJECT
}
