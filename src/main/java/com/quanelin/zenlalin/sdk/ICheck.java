/*
 * Declares one boolean method that implementers use to validate their own state.
 */
package com.quanelin.zenlalin.sdk;

/**
 * 提供类的内部参数自检功能
 */
public interface ICheck {

    boolean check();
}
