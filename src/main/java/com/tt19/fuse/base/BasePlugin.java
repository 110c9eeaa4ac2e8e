/*
 * Plugin base that inherits BaseFuseSdk's logging lifecycle callbacks unchanged.
 */
package com.tt19.fuse.base;

public class BasePlugin extends BaseFuseSdk{
}
