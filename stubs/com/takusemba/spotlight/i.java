// Stand-in for Spotlight's simple coach-mark target (com.takusemba:spotlight, not served), under the minified name the code uses.
package com.takusemba.spotlight;

public class i extends l {

    public i() {
    }
}
