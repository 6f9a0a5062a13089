/*
 * Switches on a search preference through a table built from enum ordinals, so the case numbers
 * stay tied to constant names even if the enum order changes.
 */
package com.app.kotlinmultiplatformsharedmodule;

public final class AppConstantKt {
    // Every branch is empty; only the ordinal lookup has an effect.
    public static final void getTitle(NNSearchPreference preference) {
        // A null preference throws NullPointerException at ordinal(). Otherwise, for example, rent
        // has ordinal 1, and entry 1 holds 2, so case 2 is taken.
        switch (WhenMappings.$EnumSwitchMapping$0[preference.ordinal()]) {
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
        }
    }

    public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Sized to the enum's constant count, so every ordinal has a slot; any slot not set
            // below stays 0 and matches no case.
            int[] mapping = new int[NNSearchPreference.values().length];
            mapping[NNSearchPreference.buy.ordinal()] = 1;
            mapping[NNSearchPreference.rent.ordinal()] = 2;
            mapping[NNSearchPreference.lease.ordinal()] = 3;
            mapping[NNSearchPreference.PG.ordinal()] = 4;
            mapping[NNSearchPreference.owner.ordinal()] = 5;
            mapping[NNSearchPreference.comm_buy.ordinal()] = 6;
            mapping[NNSearchPreference.comm_lease.ordinal()] = 7;
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
