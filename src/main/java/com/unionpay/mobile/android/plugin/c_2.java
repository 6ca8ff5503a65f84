/*
 * Declares an empty final class in the plugin package, with no declared members.
 */
package com.unionpay.mobile.android.plugin;

/**
 * Being final with no constructors declared, it only has Java's implicit public no-argument
 * constructor.
 */
public final class c_2
{
}
