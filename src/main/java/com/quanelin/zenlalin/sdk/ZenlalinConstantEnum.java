/*
 * Marker interface with no methods, which IFieldName extends to tag constant enums.
 */
package com.quanelin.zenlalin.sdk;

public interface ZenlalinConstantEnum {

}
