/*
 * Empty class that declares no fields or methods.
 */
package com.android.okhttp.gg;

public class ServerSideVerificationOptions {
}
