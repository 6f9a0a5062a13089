/*
 * Returns one fixed class-name string, so renaming that class means updating this.
 */
package com.valrilix.app.rei.localityzone;

public final class ReiViewModelNames {
    public static String getImplClassName() {
        return "com.valrilix.app.rei.localityzone.REIViewModelImpl";
    }
}
