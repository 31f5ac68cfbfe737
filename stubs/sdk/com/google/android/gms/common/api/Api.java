/* Stand-in for Google Play services' com.google.android.gms.common.api.Api: names an API a client uses. */
package com.google.android.gms.common.api;

/**
 * An API that a GoogleApiClient can be built with; O is the type of its options.
 */
public final class Api<O> {
}
