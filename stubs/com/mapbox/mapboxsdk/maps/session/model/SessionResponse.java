// Stand-in for the MapmyIndia map SDK's session model SessionResponse (not served): the server's session reply, holding the link used to refresh it.
package com.mapbox.mapboxsdk.maps.session.model;

public class SessionResponse {

    public String passportLink;
}
