// Stand-in for Play Billing's client type (no Play Billing here); b_2 is the client.
package com.android.billingclient.api;

/**
 * The billing client as its callers hold it.
 */
public abstract class a_2 {
}
