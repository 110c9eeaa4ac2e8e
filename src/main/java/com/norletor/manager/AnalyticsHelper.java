/*
 * Empty placeholder class with no fields or methods.
 */
package com.norletor.manager;

public class AnalyticsHelper {
}
