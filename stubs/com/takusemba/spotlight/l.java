// Stand-in for Spotlight's coach-mark target type (com.takusemba:spotlight, not served), under the minified name the code uses: a target the tour can show.
package com.takusemba.spotlight;

public class l {
}
