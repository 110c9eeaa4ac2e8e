/*
 * Contract for managers that SDKManager registers and tears down through destroy.
 */
package com.norletor.manager;

public interface IManager
{
    void destroy();
}
