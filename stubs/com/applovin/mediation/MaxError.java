// Stand-in for AppLovin MAX's MaxError (not served): the error handed to the failure callbacks.
package com.applovin.mediation;

public interface MaxError {
}
