/*
 * Combines the self-check contract with the FastJsonConvert conversion interface for option types.
 */
package com.quanelin.zenlalin.sdk;

import com.zenlalin.service.tools.convert.FastJsonConvert;

public interface IOptions extends ICheck, FastJsonConvert {
}
