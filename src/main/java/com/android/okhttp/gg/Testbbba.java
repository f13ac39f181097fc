package com.android.okhttp.gg;

/**
 * Ad request parameters passed to loadAd; the facades read none of them.
 */
public class Testbbba {
}
