/*
 * Holds cumulative experience totals: each entry is the previous total plus an increment, so
 * values only grow, and maxThreshold returns the last one.
 */
package net.norvovo;

/**
 * An ExpTable is a "lookup table" for experience levels.
 */
public final class ExpTable {
    /**
     * Index 0 holds 0 and the labelled entries follow it; e.g. the entry labelled 3 is 2090+2242 =
     * 4332, which is also the base of the next line.
     */
    public static int[] thresholds = {
         0,
       /*   2*/      0+2090,
       /*   3*/   2090+2242,
       /*   4*/   4332+2523,
       /*   5*/   6855+1710,
       /*   6*/   8565+1401,
       /*   7*/   9966+1903,
       /*   8*/  11869+ 281,
       /*   9*/  12150+ 281,
       /*  10*/  12431+ 500,
       /*  11*/  12931+ 172,
       /*  12*/  13103+ 778,
       /*  13*/  13881+ 768,
       /*  14*/  14649+ 881,
       /*  15*/  15530+ 423,
       /*  16*/  15953+ 119,
       /*  17*/  16072+ 173,
       /*  18*/  16245+ 249,
       /*  19*/  16494+ 698,
       /*  20*/  17192+ 100,
       /*  21*/  17292+ 111,
       /*  22*/  17403+ 362,
       /*  23*/  17765+ 751,
       /*  24*/  18516+ 128   // Highest level
     };

    public static int maxThreshold() {
        // With 24 entries this reads index 23, which is 18516+128 = 18644.
        return thresholds[thresholds.length - 1];
    }
}
