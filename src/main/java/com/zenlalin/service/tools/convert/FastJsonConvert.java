package com.zenlalin.service.tools.convert;

/**
 * 标记可由 fastjson 转换的类型 (marker only, no members).
 */
public interface FastJsonConvert {
}
