/*
 * Holds fixed lookup data in two kinds of static final fields: int constants used as positions,
 * and int arrays of id values that those positions select from. Nothing here computes anything or
 * keeps changing state, and the class is abstract, so callers read the fields through the class
 * name rather than through an instance. The index constants range from 0 up to 73, so the largest
 * of them fits only an array of at least 74 entries; six arrays here are that long. Every
 * non-empty array lists its values in strictly ascending order with no repeats. Each value begins
 * with either 0x0101 or 0x7F03, so where both kinds appear the 0x0101 values come first.
 */
package app.resources;

// Attribute id arrays and the indices into them.
public abstract class ResourceIds {

    /**
     * Each index constant is a compile-time constant, so the Java compiler copies its value into
     * every class that reads it, and a changed value reaches those classes only once they are
     * recompiled as well. Reading such a constant also does not trigger initialization of this
     * class, which reading an array field does. The uppercase constants ending in 0 rise by one
     * from resA0 = 3 to resS0 = 21, beside a separate lowercase run from resSmalli0 = 1 to
     * resSmallq0 = 9.
     */
    public static final int resA0 = 0x00000003;
    /**
     * resA1 = 24 continues the run made by the lowercase constants ending in 1, which start at
     * resSmallc1 = 0 and reach resSmallz1 = 23; the uppercase ones then climb by one to resN1 =
     * 37.
     */
    public static final int resA1 = 0x00000018;
    /**
     * resA2 = 5 follows resSmallz2 = 4 in the run that starts at resSmallv2 = 0, and the uppercase
     * constants ending in 2 go on by one up to resH2 = 12.
     */
    public static final int resA2 = 0x00000005;
    /**
     * resA3 = 1 follows resSmallz3 = 0; from there the uppercase constants ending in 3 step by one
     * up to resP3 = 16, just before the gap at resQ3.
     */
    public static final int resA3 = 0x00000001;
    /**
     * resA4 = 6 follows resSmallz4 = 5, so the run that starts at resSmallu4 = 0 carries on
     * through resA4 and resB4 = 7, and only then does resC4 leave a gap.
     */
    public static final int resA4 = 0x00000006;
    /**
     * resA6 = 25 comes right after resSmallz6 = 24 and closes a run that starts at resSmallc6 = 1.
     * That run has no member equal to 0, although resP6, resT6, resV6 and resX6 each hold 0.
     */
    public static final int resA6 = 0x00000019;
    /**
     * resA7 = 5 follows resSmallz7 = 4 in the run that starts at resSmallv7 = 0 and goes on to
     * resE7 = 9.
     */
    public static final int resA7 = 0x00000005;
    /**
     * resA8 = 10 follows resSmallz8 = 9 in the run that starts at resSmallq8 = 0. The next
     * uppercase ones skip: resB8 = 12 and resC8 = 14 leave 11 and 13 unnamed within this run.
     */
    public static final int resA8 = 0x0000000a;
    /**
     * resA9 = 46 continues the run of constants ending in 9 that starts at resSmalla9 = 20 and
     * passes resSmallz9 = 45. Used as a position, 46 needs an array of at least 47 entries.
     */
    public static final int resA9 = 0x0000002e;
    public static final int resB0 = 0x00000004;
    public static final int resB1 = 0x00000019;
    public static final int resB2 = 0x00000006;
    public static final int resB3 = 0x00000002;
    public static final int resB4 = 0x00000007;
    public static final int resB6 = 0x0000001a;
    public static final int resB7 = 0x00000006;
    public static final int resB8 = 0x0000000c;
    public static final int resB9 = 0x0000002f;
    public static final int resC0 = 0x00000005;
    public static final int resC1 = 0x0000001a;
    public static final int resC2 = 0x00000007;
    public static final int resC3 = 0x00000003;
    /**
     * resC4 jumps from resB4 = 7 to 11, so 8, 9 and 10 have no name in this run; resD4 = 12
     * follows.
     */
    public static final int resC4 = 0x0000000b;
    public static final int resC6 = 0x0000001b;
    public static final int resC7 = 0x00000007;
    public static final int resC8 = 0x0000000e;
    public static final int resC9 = 0x00000030;
    public static final int resD0 = 0x00000006;
    public static final int resD1 = 0x0000001b;
    public static final int resD2 = 0x00000008;
    public static final int resD3 = 0x00000004;
    public static final int resD4 = 0x0000000c;
    public static final int resD6 = 0x0000001c;
    public static final int resD7 = 0x00000008;
    public static final int resD9 = 0x00000031;
    public static final int resE0 = 0x00000007;
    public static final int resE1 = 0x0000001c;
    public static final int resE2 = 0x00000009;
    public static final int resE3 = 0x00000005;
    /**
     * resE5 starts a short run at 0 that rises by one to resI5 = 4. resK5 then starts again at 0
     * and climbs by one to resZ5 = 15.
     */
    public static final int resE5 = 0x00000000;
    /**
     * After resD6 = 28 this jumps to 31, so 29 and 30 are not named among the uppercase constants
     * ending in 6, which then go on by one to resI6 = 35.
     */
    public static final int resE6 = 0x0000001f;
    public static final int resE7 = 0x00000009;
    /**
     * resE8 and resG8 both hold 0. From resG8 the constants ending in 8 rise by one letter at a
     * time through resZ8 = 19.
     */
    public static final int resE8 = 0x00000000;
    public static final int resE9 = 0x00000032;
    public static final int resF0 = 0x00000008;
    public static final int resF1 = 0x0000001d;
    public static final int resF2 = 0x0000000a;
    public static final int resF3 = 0x00000006;
    /**
     * resF4 starts at 0 and its run climbs to resJ4 = 4. resK4 then holds 6, skipping 5, before
     * the run goes on to resO4 = 10.
     */
    public static final int resF4 = 0x00000000;
    public static final int resF5 = 0x00000001;
    public static final int resF6 = 0x00000020;
    public static final int resF9 = 0x00000033;
    /**
     * The constants with no digit suffix start at resG = 0 and climb by one letter at a time to
     * resZ = 19. The lowercase ones form two separate runs: resSmalll = 0 to resSmallt = 8, and
     * resSmallw = 0 to resSmally = 2.
     */
    public static final int resG = 0x00000000;
    public static final int resG0 = 0x00000009;
    public static final int resG1 = 0x0000001e;
    public static final int resG2 = 0x0000000b;
    public static final int resG3 = 0x00000007;
    public static final int resG4 = 0x00000001;
    public static final int resG5 = 0x00000002;
    public static final int resG6 = 0x00000021;
    public static final int resG8 = 0x00000000;
    public static final int resG9 = 0x00000034;
    public static final int resH = 0x00000001;
    public static final int resH0 = 0x0000000a;
    public static final int resH1 = 0x0000001f;
    public static final int resH2 = 0x0000000c;
    public static final int resH3 = 0x00000008;
    public static final int resH4 = 0x00000002;
    public static final int resH5 = 0x00000003;
    public static final int resH6 = 0x00000022;
    public static final int resH8 = 0x00000001;
    public static final int resH9 = 0x00000035;
    public static final int resI = 0x00000002;
    public static final int resI0 = 0x0000000b;
    public static final int resI1 = 0x00000020;
    /**
     * resI2 jumps from resH2 = 12 to 15, leaving 13 and 14 unnamed in this run; resJ2 = 16
     * follows.
     */
    public static final int resI2 = 0x0000000f;
    public static final int resI3 = 0x00000009;
    public static final int resI4 = 0x00000003;
    public static final int resI5 = 0x00000004;
    public static final int resI6 = 0x00000023;
    public static final int resI8 = 0x00000002;
    public static final int resI9 = 0x00000036;
    public static final int resJ = 0x00000003;
    public static final int resJ0 = 0x0000000c;
    public static final int resJ1 = 0x00000021;
    public static final int resJ2 = 0x00000010;
    public static final int resJ3 = 0x0000000a;
    public static final int resJ4 = 0x00000004;
    public static final int resJ8 = 0x00000003;
    public static final int resJ9 = 0x00000037;
    public static final int resK = 0x00000004;
    public static final int resK0 = 0x0000000d;
    public static final int resK1 = 0x00000022;
    public static final int resK3 = 0x0000000b;
    public static final int resK4 = 0x00000006;
    public static final int resK5 = 0x00000000;
    public static final int resK8 = 0x00000004;
    public static final int resK9 = 0x00000038;
    public static final int resL = 0x00000005;
    public static final int resL0 = 0x0000000e;
    public static final int resL1 = 0x00000023;
    /**
     * resL2 and resQ2 both hold 0, outside the run that resA2 belongs to; resR2 = 1 and resS2 = 2
     * follow on from resQ2.
     */
    public static final int resL2 = 0x00000000;
    public static final int resL3 = 0x0000000c;
    public static final int resL4 = 0x00000007;
    public static final int resL5 = 0x00000001;
    public static final int resL8 = 0x00000005;
    public static final int resL9 = 0x00000039;
    public static final int resM = 0x00000006;
    public static final int resM0 = 0x0000000f;
    public static final int resM1 = 0x00000024;
    public static final int resM3 = 0x0000000d;
    public static final int resM4 = 0x00000008;
    public static final int resM5 = 0x00000002;
    public static final int resM8 = 0x00000006;
    public static final int resM9 = 0x0000003a;
    public static final int resN = 0x00000007;
    public static final int resN0 = 0x00000010;
    public static final int resN1 = 0x00000025;
    public static final int resN3 = 0x0000000e;
    public static final int resN4 = 0x00000009;
    public static final int resN5 = 0x00000003;
    public static final int resN8 = 0x00000007;
    public static final int resN9 = 0x0000003b;
    public static final int resO = 0x00000008;
    public static final int resO0 = 0x00000011;
    /**
     * resO1 skips from resN1 = 37 to 39, so 38 is not named in this run, which ends at resQ1 = 41.
     */
    public static final int resO1 = 0x00000027;
    public static final int resO3 = 0x0000000f;
    public static final int resO4 = 0x0000000a;
    public static final int resO5 = 0x00000004;
    /**
     * resO7 starts again at 0, and the constants ending in 7 step by one from here up to resZ7 =
     * 11.
     */
    public static final int resO7 = 0x00000000;
    public static final int resO8 = 0x00000008;
    public static final int resO9 = 0x0000003c;
    public static final int resP = 0x00000009;
    public static final int resP0 = 0x00000012;
    public static final int resP1 = 0x00000028;
    public static final int resP3 = 0x00000010;
    public static final int resP5 = 0x00000005;
    public static final int resP6 = 0x00000000;
    public static final int resP7 = 0x00000001;
    public static final int resP8 = 0x00000009;
    public static final int resP9 = 0x0000003d;
    public static final int resQ = 0x0000000a;
    public static final int resQ0 = 0x00000013;
    public static final int resQ1 = 0x00000029;
    public static final int resQ2 = 0x00000000;
    /**
     * resQ3 jumps from resP3 = 16 to 19, so 17 and 18 are not named in this run; resR3 = 20 and
     * resS3 = 21 follow.
     */
    public static final int resQ3 = 0x00000013;
    public static final int resQ5 = 0x00000006;
    public static final int resQ7 = 0x00000002;
    public static final int resQ8 = 0x0000000a;
    /**
     * resQ9 jumps from resP9 = 61 to 64, so no constant ending in 9 holds 62 or 63. The run then
     * rises by one to resZ9 = 73.
     */
    public static final int resQ9 = 0x00000040;
    public static final int resR = 0x0000000b;
    public static final int resR0 = 0x00000014;
    public static final int resR2 = 0x00000001;
    public static final int resR3 = 0x00000014;
    public static final int resR5 = 0x00000007;
    public static final int resR7 = 0x00000003;
    public static final int resR8 = 0x0000000b;
    public static final int resR9 = 0x00000041;
    public static final int resS = 0x0000000c;
    public static final int resS0 = 0x00000015;
    public static final int resS2 = 0x00000002;
    public static final int resS3 = 0x00000015;
    public static final int resS4 = 0x00000000;
    public static final int resS5 = 0x00000008;
    public static final int resS7 = 0x00000004;
    public static final int resS8 = 0x0000000c;
    public static final int resS9 = 0x00000042;
    public static final int resT = 0x0000000d;
    /**
     * resT0 jumps from resS0 = 21 to 23, leaving 22 unnamed in the uppercase run. Among the
     * lowercase constants, resSmallc0 holds 22.
     */
    public static final int resT0 = 0x00000017;
    /**
     * resT1, resU1 and resV1 form a short run from 0 to 2, and resX1 with resY1 another from 0 to
     * 1.
     */
    public static final int resT1 = 0x00000000;
    public static final int resT4 = 0x00000001;
    public static final int resT5 = 0x00000009;
    public static final int resT6 = 0x00000000;
    public static final int resT7 = 0x00000005;
    public static final int resT8 = 0x0000000d;
    public static final int resT9 = 0x00000043;
    public static final int resU = 0x0000000e;
    public static final int resU1 = 0x00000001;
    /**
     * resU3 starts a run at 0 that reaches resX3 = 3, while resZ3 holds 1 outside that run.
     */
    public static final int resU3 = 0x00000000;
    public static final int resU5 = 0x0000000a;
    public static final int resU7 = 0x00000006;
    public static final int resU8 = 0x0000000e;
    public static final int resU9 = 0x00000044;
    public static final int resV = 0x0000000f;
    public static final int resV1 = 0x00000002;
    public static final int resV3 = 0x00000001;
    public static final int resV4 = 0x00000000;
    public static final int resV5 = 0x0000000b;
    public static final int resV6 = 0x00000000;
    public static final int resV7 = 0x00000007;
    public static final int resV8 = 0x0000000f;
    public static final int resV9 = 0x00000045;
    public static final int resW = 0x00000010;
    public static final int resW3 = 0x00000002;
    public static final int resW4 = 0x00000001;
    public static final int resW5 = 0x0000000c;
    public static final int resW7 = 0x00000008;
    public static final int resW8 = 0x00000010;
    public static final int resW9 = 0x00000046;
    public static final int resX = 0x00000011;
    public static final int resX0 = 0x00000003;
    public static final int resX1 = 0x00000000;
    public static final int resX3 = 0x00000003;
    public static final int resX5 = 0x0000000d;
    public static final int resX6 = 0x00000000;
    public static final int resX7 = 0x00000009;
    public static final int resX8 = 0x00000011;
    public static final int resX9 = 0x00000047;
    public static final int resY = 0x00000012;
    public static final int resY1 = 0x00000001;
    public static final int resY4 = 0x00000000;
    public static final int resY5 = 0x0000000e;
    public static final int resY7 = 0x0000000a;
    public static final int resY8 = 0x00000012;
    public static final int resY9 = 0x00000048;
    public static final int resZ = 0x00000013;
    public static final int resZ0 = 0x00000000;
    public static final int resZ3 = 0x00000001;
    public static final int resZ4 = 0x00000001;
    public static final int resZ5 = 0x0000000f;
    public static final int resZ7 = 0x0000000b;
    public static final int resZ8 = 0x00000013;
    /**
     * resZ9 = 73 is the largest index constant, so it fits only an array of 74 or more entries.
     * resArrayF8 has exactly 74 and resArraye3 has 76, while resArrayi2, resArrayk2, resArrayh2
     * and resArrayE are longer still.
     */
    public static final int resZ9 = 0x00000049;
    /**
     * The lowercase constants ending in 0 that begin here rise by one from resSmalla0 = 20 to
     * resSmallg0 = 26, so resSmalla0 and resSmallb0 equal resR0 and resS0.
     */
    public static final int resSmalla0 = 0x00000014;
    public static final int resSmalla2 = 0x00000000;
    /**
     * resSmalla4 starts at 2 and climbs to resSmalld4 = 5. resSmalle4 = 7 then skips 6 before the
     * run continues to resSmallh4 = 10.
     */
    public static final int resSmalla4 = 0x00000002;
    /**
     * The lowercase constants ending in 5 form four runs: 2 to 6 from resSmalla5, 0 to 2 from
     * resSmallg5, 0 to 2 from resSmallk5, and 0 to 4 from resSmallp5.
     */
    public static final int resSmalla5 = 0x00000002;
    /**
     * resSmalla8 to resSmallo8 rise by one from 12 to 26. resSmallq8 starts again at 0 for the run
     * that leads into resA8.
     */
    public static final int resSmalla8 = 0x0000000c;
    public static final int resSmalla9 = 0x00000014;
    public static final int resSmallb0 = 0x00000015;
    public static final int resSmallb2 = 0x00000001;
    public static final int resSmallb4 = 0x00000003;
    public static final int resSmallb5 = 0x00000003;
    /**
     * resSmallb7 starts a run at 0 that reaches resSmallk7 = 9. resSmalln7 then starts again at 2,
     * and that run ends at resSmallr7 = 6.
     */
    public static final int resSmallb7 = 0x00000000;
    public static final int resSmallb8 = 0x0000000d;
    public static final int resSmallb9 = 0x00000015;
    /**
     * resSmallba, resSmallca and resSmallda are the only constants ending in a, and they count 0,
     * 1, 2.
     */
    public static final int resSmallba = 0x00000000;
    public static final int resSmallc0 = 0x00000016;
    public static final int resSmallc1 = 0x00000000;
    public static final int resSmallc2 = 0x00000002;
    public static final int resSmallc4 = 0x00000004;
    public static final int resSmallc5 = 0x00000004;
    public static final int resSmallc6 = 0x00000001;
    public static final int resSmallc7 = 0x00000001;
    public static final int resSmallc8 = 0x0000000e;
    public static final int resSmallc9 = 0x00000016;
    public static final int resSmallca = 0x00000001;
    public static final int resSmalld0 = 0x00000017;
    public static final int resSmalld1 = 0x00000001;
    public static final int resSmalld4 = 0x00000005;
    public static final int resSmalld5 = 0x00000005;
    public static final int resSmalld6 = 0x00000002;
    public static final int resSmalld7 = 0x00000002;
    public static final int resSmalld8 = 0x0000000f;
    public static final int resSmalld9 = 0x00000017;
    public static final int resSmallda = 0x00000002;
    public static final int resSmalle0 = 0x00000018;
    public static final int resSmalle1 = 0x00000002;
    public static final int resSmalle4 = 0x00000007;
    public static final int resSmalle5 = 0x00000006;
    public static final int resSmalle6 = 0x00000003;
    public static final int resSmalle7 = 0x00000003;
    public static final int resSmalle8 = 0x00000010;
    public static final int resSmalle9 = 0x00000018;
    public static final int resSmallf0 = 0x00000019;
    public static final int resSmallf1 = 0x00000003;
    public static final int resSmallf4 = 0x00000008;
    public static final int resSmallf6 = 0x00000004;
    public static final int resSmallf7 = 0x00000004;
    public static final int resSmallf8 = 0x00000011;
    public static final int resSmallf9 = 0x00000019;
    public static final int resSmallg0 = 0x0000001a;
    public static final int resSmallg1 = 0x00000004;
    public static final int resSmallg4 = 0x00000009;
    public static final int resSmallg5 = 0x00000000;
    public static final int resSmallg6 = 0x00000005;
    public static final int resSmallg7 = 0x00000005;
    public static final int resSmallg8 = 0x00000012;
    public static final int resSmallg9 = 0x0000001a;
    public static final int resSmallh1 = 0x00000005;
    public static final int resSmallh4 = 0x0000000a;
    public static final int resSmallh5 = 0x00000001;
    public static final int resSmallh6 = 0x00000006;
    public static final int resSmallh7 = 0x00000006;
    public static final int resSmallh8 = 0x00000013;
    public static final int resSmallh9 = 0x0000001b;
    public static final int resSmalli0 = 0x00000001;
    public static final int resSmalli1 = 0x00000006;
    public static final int resSmalli5 = 0x00000002;
    public static final int resSmalli6 = 0x00000007;
    public static final int resSmalli7 = 0x00000007;
    public static final int resSmalli8 = 0x00000014;
    public static final int resSmalli9 = 0x0000001c;
    public static final int resSmallj0 = 0x00000002;
    public static final int resSmallj1 = 0x00000007;
    /**
     * resSmallj4 starts a run at 0 that reaches resSmalls4 = 9; resSmallu4 then starts again at 0.
     */
    public static final int resSmallj4 = 0x00000000;
    public static final int resSmallj6 = 0x00000008;
    public static final int resSmallj7 = 0x00000008;
    public static final int resSmallj8 = 0x00000015;
    public static final int resSmallj9 = 0x0000001d;
    public static final int resSmallk0 = 0x00000003;
    public static final int resSmallk1 = 0x00000008;
    /**
     * resSmallk3 to resSmallo3 count 0 to 4, and resSmallr3 to resSmallx3 count 0 to 6. resSmallz3
     * = 0 opens the run that resA3 continues.
     */
    public static final int resSmallk3 = 0x00000000;
    public static final int resSmallk4 = 0x00000001;
    public static final int resSmallk5 = 0x00000000;
    public static final int resSmallk6 = 0x00000009;
    public static final int resSmallk7 = 0x00000009;
    public static final int resSmallk8 = 0x00000016;
    public static final int resSmallk9 = 0x0000001e;
    public static final int resSmalll = 0x00000000;
    public static final int resSmalll0 = 0x00000004;
    public static final int resSmalll1 = 0x00000009;
    public static final int resSmalll3 = 0x00000001;
    public static final int resSmalll4 = 0x00000002;
    public static final int resSmalll5 = 0x00000001;
    public static final int resSmalll6 = 0x0000000a;
    public static final int resSmalll8 = 0x00000017;
    public static final int resSmalll9 = 0x0000001f;
    public static final int resSmallm = 0x00000001;
    public static final int resSmallm0 = 0x00000005;
    public static final int resSmallm1 = 0x0000000a;
    public static final int resSmallm3 = 0x00000002;
    public static final int resSmallm4 = 0x00000003;
    public static final int resSmallm5 = 0x00000002;
    public static final int resSmallm6 = 0x0000000b;
    public static final int resSmallm8 = 0x00000018;
    public static final int resSmallm9 = 0x00000020;
    public static final int resSmalln = 0x00000002;
    public static final int resSmalln0 = 0x00000006;
    public static final int resSmalln1 = 0x0000000b;
    public static final int resSmalln3 = 0x00000003;
    public static final int resSmalln4 = 0x00000004;
    public static final int resSmalln6 = 0x0000000c;
    public static final int resSmalln7 = 0x00000002;
    public static final int resSmalln8 = 0x00000019;
    public static final int resSmalln9 = 0x00000021;
    public static final int resSmallo = 0x00000003;
    public static final int resSmallo0 = 0x00000007;
    public static final int resSmallo1 = 0x0000000c;
    public static final int resSmallo3 = 0x00000004;
    public static final int resSmallo4 = 0x00000005;
    public static final int resSmallo6 = 0x0000000d;
    public static final int resSmallo7 = 0x00000003;
    public static final int resSmallo8 = 0x0000001a;
    public static final int resSmallo9 = 0x00000022;
    public static final int resSmallp = 0x00000004;
    public static final int resSmallp0 = 0x00000008;
    public static final int resSmallp1 = 0x0000000d;
    public static final int resSmallp4 = 0x00000006;
    public static final int resSmallp5 = 0x00000000;
    public static final int resSmallp6 = 0x0000000e;
    public static final int resSmallp7 = 0x00000004;
    public static final int resSmallp9 = 0x00000023;
    public static final int resSmallq = 0x00000005;
    public static final int resSmallq0 = 0x00000009;
    public static final int resSmallq1 = 0x0000000e;
    public static final int resSmallq4 = 0x00000007;
    public static final int resSmallq5 = 0x00000001;
    public static final int resSmallq6 = 0x0000000f;
    public static final int resSmallq7 = 0x00000005;
    public static final int resSmallq8 = 0x00000000;
    public static final int resSmallq9 = 0x00000024;
    public static final int resSmallr = 0x00000006;
    public static final int resSmallr1 = 0x0000000f;
    public static final int resSmallr3 = 0x00000000;
    public static final int resSmallr4 = 0x00000008;
    public static final int resSmallr5 = 0x00000002;
    public static final int resSmallr6 = 0x00000010;
    public static final int resSmallr7 = 0x00000006;
    public static final int resSmallr8 = 0x00000001;
    public static final int resSmallr9 = 0x00000025;
    public static final int resSmalls = 0x00000007;
    public static final int resSmalls1 = 0x00000010;
    /**
     * resSmalls2 and resSmallt2 hold 0 and 1, in a run separate from resSmalla2 to resSmallc2 (0
     * to 2) and from the run that starts at resSmallv2.
     */
    public static final int resSmalls2 = 0x00000000;
    public static final int resSmalls3 = 0x00000001;
    public static final int resSmalls4 = 0x00000009;
    public static final int resSmalls5 = 0x00000003;
    public static final int resSmalls6 = 0x00000011;
    public static final int resSmalls8 = 0x00000002;
    public static final int resSmalls9 = 0x00000026;
    public static final int resSmallt = 0x00000008;
    /**
     * resSmallt0 to resSmallv0 count 0 to 2, and resSmallx0 to resSmallz0 count 0 to 2 again.
     */
    public static final int resSmallt0 = 0x00000000;
    public static final int resSmallt1 = 0x00000011;
    public static final int resSmallt2 = 0x00000001;
    public static final int resSmallt3 = 0x00000002;
    public static final int resSmallt5 = 0x00000004;
    public static final int resSmallt6 = 0x00000012;
    public static final int resSmallt8 = 0x00000003;
    public static final int resSmallt9 = 0x00000027;
    public static final int resSmallu0 = 0x00000001;
    public static final int resSmallu1 = 0x00000012;
    public static final int resSmallu3 = 0x00000003;
    public static final int resSmallu4 = 0x00000000;
    public static final int resSmallu6 = 0x00000013;
    public static final int resSmallu8 = 0x00000004;
    public static final int resSmallu9 = 0x00000028;
    public static final int resSmallv0 = 0x00000002;
    public static final int resSmallv1 = 0x00000013;
    public static final int resSmallv2 = 0x00000000;
    public static final int resSmallv3 = 0x00000004;
    public static final int resSmallv4 = 0x00000001;
    public static final int resSmallv6 = 0x00000014;
    public static final int resSmallv7 = 0x00000000;
    public static final int resSmallv8 = 0x00000005;
    public static final int resSmallv9 = 0x00000029;
    public static final int resSmallw = 0x00000000;
    public static final int resSmallw1 = 0x00000014;
    public static final int resSmallw2 = 0x00000001;
    public static final int resSmallw3 = 0x00000005;
    public static final int resSmallw4 = 0x00000002;
    public static final int resSmallw6 = 0x00000015;
    public static final int resSmallw7 = 0x00000001;
    public static final int resSmallw8 = 0x00000006;
    public static final int resSmallw9 = 0x0000002a;
    public static final int resSmallx = 0x00000001;
    public static final int resSmallx0 = 0x00000000;
    public static final int resSmallx1 = 0x00000015;
    public static final int resSmallx2 = 0x00000002;
    public static final int resSmallx3 = 0x00000006;
    public static final int resSmallx4 = 0x00000003;
    public static final int resSmallx6 = 0x00000016;
    public static final int resSmallx7 = 0x00000002;
    public static final int resSmallx8 = 0x00000007;
    public static final int resSmallx9 = 0x0000002b;
    public static final int resSmally = 0x00000002;
    public static final int resSmally0 = 0x00000001;
    public static final int resSmally1 = 0x00000016;
    public static final int resSmally2 = 0x00000003;
    public static final int resSmally4 = 0x00000004;
    public static final int resSmally6 = 0x00000017;
    public static final int resSmally7 = 0x00000003;
    public static final int resSmally8 = 0x00000008;
    public static final int resSmally9 = 0x0000002c;
    public static final int resSmallz0 = 0x00000002;
    public static final int resSmallz1 = 0x00000017;
    public static final int resSmallz2 = 0x00000004;
    public static final int resSmallz3 = 0x00000000;
    public static final int resSmallz4 = 0x00000005;
    public static final int resSmallz6 = 0x00000018;
    public static final int resSmallz7 = 0x00000004;
    public static final int resSmallz8 = 0x00000009;
    public static final int resSmallz9 = 0x0000002d;
    /**
     * Holds 29 values, so positions 0 to 28 are valid. final fixes only which array the field
     * refers to, not its elements, so code that writes an element changes it for every reader.
     * Five of the six values of resArraye and ten of resArrayea's values also appear here, but
     * those are separate arrays and are not linked to this one.
     */
    public static final int[] resArraya = {
            0x7F03004F,
            0x7F030056,
            0x7F030057,
            0x7F03014E,
            0x7F03014F,
            0x7F030150,
            0x7F030151,
            0x7F030152,
            0x7F030153,
            0x7F03017C,
            0x7F030197,
            0x7F030198,
            0x7F0301BA,
            0x7F030237,
            0x7F03023F,
            0x7F030245,
            0x7F030246,
            0x7F03024A,
            0x7F03025E,
            0x7F030277,
            0x7F0302FA,
            0x7F030380,
            0x7F0303B7,
            0x7F0303CB,
            0x7F0303CC,
            0x7F030451,
            0x7F030455,
            0x7F0304E5,
            0x7F0304F3
    };
    /**
     * Holds a single value, so 0 is its only valid position. The same value opens resArraym2,
     * resArrayg3 and resArrayb6.
     */
    public static final int[] resArrayb = {
            0x010100B3
    };
    /**
     * Holds one value, which also appears in resArrayW0, resArrayh2, resArrayi2, resArrayk2,
     * resArrayfa and resArrayF8.
     */
    public static final int[] resArrayc = {
            0x0101013F
    };
    /**
     * Empty: its length is 0, a loop over it runs no times, and reading any position, even 0,
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] resArrayd = {
    };
    /**
     * Six values, at positions 0 to 5. All of them except 0x7F0300F9 also appear in resArraya, in
     * the same relative order.
     */
    public static final int[] resArraye = {
            0x7F03004F,
            0x7F030056,
            0x7F0300F9,
            0x7F030237,
            0x7F030455,
            0x7F0304F3
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayf = {
            0x7F0301D9,
            0x7F030265
    };
    /**
     * Eight values, at positions 0 to 7. The single 0x0101 value sits at position 0, ahead of the
     * seven 0x7F03 values, as ascending order requires.
     */
    public static final int[] resArrayg = {
            0x010100F2,
            0x7F03009A,
            0x7F03009D,
            0x7F0302EE,
            0x7F0302EF,
            0x7F03037C,
            0x7F030413,
            0x7F03041B
    };
    /**
     * Six values, all beginning 0x0101. resArrayH7 holds exactly the same six in the same order,
     * but as a separate array, so a change to an element of one does not show in the other.
     */
    public static final int[] resArrayh = {
            0x0101011C,
            0x01010194,
            0x01010195,
            0x01010196,
            0x0101030C,
            0x0101030D
    };
    /**
     * Two values, at positions 0 and 1. The second is also the only value of resArrayI7 and the
     * first value of resArrayj.
     */
    public static final int[] resArrayi = {
            0x010100D0,
            0x01010199
    };
    /**
     * Four values, all beginning 0x0101, at positions 0 to 3; the last three are consecutive
     * numbers.
     */
    public static final int[] resArrayj = {
            0x01010199,
            0x01010449,
            0x0101044A,
            0x0101044B
    };
    /**
     * Nine values: three beginning 0x0101 at positions 0 to 2, then six beginning 0x7F03 at
     * positions 3 to 8.
     */
    public static final int[] resArrayk = {
            0x010100D4,
            0x0101048F,
            0x01010540,
            0x7F0301BA,
            0x7F0301DA,
            0x7F0302E3,
            0x7F0302E4,
            0x7F0302E5,
            0x7F030447
    };
    /**
     * Four values, at positions 0 to 3, made up of two consecutive pairs.
     */
    public static final int[] resArrayu = {
            0x7F03043E,
            0x7F03043F,
            0x7F030443,
            0x7F030444
    };
    /**
     * Three consecutive values, at positions 0 to 2.
     */
    public static final int[] resArrayv = {
            0x7F0302DF,
            0x7F0302E0,
            0x7F0302E1
    };
    /**
     * Empty, like resArrayd. The two are distinct array objects even though both have length 0.
     */
    public static final int[] resArrayz = {
    };
    /**
     * Four values, at positions 0 to 3, with one 0x0101 value first.
     */
    public static final int[] resArrayA = {
            0x01010119,
            0x7F030433,
            0x7F0304E2,
            0x7F0304E3
    };
    /**
     * Four values laid out like resArrayA: one 0x0101 value at position 0, then three consecutive
     * values beginning 0x7F03.
     */
    public static final int[] resArrayB = {
            0x01010142,
            0x7F0304DC,
            0x7F0304DD,
            0x7F0304DE
    };
    /**
     * Seven values, all beginning 0x0101, at positions 0 to 6. Its first value also leads
     * resArrayD, resArrayb1, resArrayY6, resArrayZ6, resArrayj5, resArrayaa and resArrayfa.
     */
    public static final int[] resArrayC = {
            0x01010034,
            0x0101016D,
            0x0101016E,
            0x0101016F,
            0x01010170,
            0x01010392,
            0x01010393
    };
    /**
     * 22 values, at positions 0 to 21, with one 0x0101 value at position 0. All four 0x7F03 values
     * of resArrayp8 also appear here.
     */
    public static final int[] resArrayD = {
            0x01010034,
            0x7F030048,
            0x7F030049,
            0x7F03004A,
            0x7F03004B,
            0x7F03004C,
            0x7F0301A4,
            0x7F0301A5,
            0x7F0301A6,
            0x7F0301A7,
            0x7F0301A9,
            0x7F0301AA,
            0x7F0301AB,
            0x7F0301AC,
            0x7F0301BE,
            0x7F0301FC,
            0x7F030220,
            0x7F030229,
            0x7F030294,
            0x7F0302E7,
            0x7F030487,
            0x7F0304BE
    };
    /**
     * 127 values, the longest array here, so positions run from 0 to 126. Two values beginning
     * 0x0101 sit at positions 0 and 1, and the rest begin 0x7F03. Every index constant, the
     * largest being resZ9 = 73, lies inside its bounds.
     */
    public static final int[] resArrayE = {
            0x01010057,
            0x010100AE,
            0x7F030002,
            0x7F030003,
            0x7F030004,
            0x7F030005,
            0x7F030006,
            0x7F030007,
            0x7F030008,
            0x7F030009,
            0x7F03000A,
            0x7F03000B,
            0x7F03000C,
            0x7F03000D,
            0x7F03000E,
            0x7F030010,
            0x7F030011,
            0x7F030012,
            0x7F030013,
            0x7F030014,
            0x7F030015,
            0x7F030016,
            0x7F030017,
            0x7F030018,
            0x7F030019,
            0x7F03001A,
            0x7F03001B,
            0x7F03001C,
            0x7F03001D,
            0x7F03001E,
            0x7F03001F,
            0x7F030020,
            0x7F030021,
            0x7F030022,
            0x7F030028,
            0x7F03002C,
            0x7F03002D,
            0x7F03002E,
            0x7F03002F,
            0x7F030046,
            0x7F03007F,
            0x7F030092,
            0x7F030093,
            0x7F030094,
            0x7F030095,
            0x7F030096,
            0x7F03009F,
            0x7F0300A0,
            0x7F0300C3,
            0x7F0300CE,
            0x7F030106,
            0x7F030107,
            0x7F030108,
            0x7F03010A,
            0x7F03010B,
            0x7F03010C,
            0x7F03010D,
            0x7F030126,
            0x7F030128,
            0x7F03013E,
            0x7F03015D,
            0x7F03018E,
            0x7F030193,
            0x7F030194,
            0x7F03019A,
            0x7F03019F,
            0x7F0301B1,
            0x7F0301B2,
            0x7F0301B6,
            0x7F0301B7,
            0x7F0301B9,
            0x7F030245,
            0x7F030258,
            0x7F0302EA,
            0x7F0302EB,
            0x7F0302EC,
            0x7F0302ED,
            0x7F0302F0,
            0x7F0302F1,
            0x7F0302F2,
            0x7F0302F3,
            0x7F0302F4,
            0x7F0302F5,
            0x7F0302F6,
            0x7F0302F7,
            0x7F0302F8,
            0x7F03039E,
            0x7F03039F,
            0x7F0303A0,
            0x7F0303B6,
            0x7F0303B8,
            0x7F0303D3,
            0x7F0303D5,
            0x7F0303D6,
            0x7F0303D7,
            0x7F0303F0,
            0x7F0303F5,
            0x7F0303F7,
            0x7F0303F8,
            0x7F030426,
            0x7F030427,
            0x7F030462,
            0x7F03049E,
            0x7F0304A0,
            0x7F0304A1,
            0x7F0304A2,
            0x7F0304A4,
            0x7F0304A5,
            0x7F0304A6,
            0x7F0304A7,
            0x7F0304B2,
            0x7F0304B3,
            0x7F0304F6,
            0x7F0304F7,
            0x7F0304F9,
            0x7F0304FA,
            0x7F03052B,
            0x7F03053A,
            0x7F03053B,
            0x7F03053C,
            0x7F03053D,
            0x7F03053E,
            0x7F03053F,
            0x7F030540,
            0x7F030541,
            0x7F030542,
            0x7F030543
    };
    /**
     * 27 values, at positions 0 to 26, all beginning 0x7F03. Eleven of them, 0x7F030060 to
     * 0x7F03006A, are consecutive.
     */
    public static final int[] resArrayF = {
            0x7F030044,
            0x7F030050,
            0x7F03005A,
            0x7F03005B,
            0x7F03005C,
            0x7F03005D,
            0x7F03005E,
            0x7F030060,
            0x7F030061,
            0x7F030062,
            0x7F030063,
            0x7F030064,
            0x7F030065,
            0x7F030066,
            0x7F030067,
            0x7F030068,
            0x7F030069,
            0x7F03006A,
            0x7F030247,
            0x7F030248,
            0x7F030293,
            0x7F030336,
            0x7F03033A,
            0x7F030387,
            0x7F030389,
            0x7F030529,
            0x7F03052A
    };
    /**
     * Ten values, at positions 0 to 9, with one 0x0101 value at position 0.
     */
    public static final int[] resArrayh0 = {
            0x01010139,
            0x7F03023C,
            0x7F03025F,
            0x7F030264,
            0x7F030344,
            0x7F03040A,
            0x7F03040C,
            0x7F030502,
            0x7F030505,
            0x7F03050C
    };
    /**
     * 17 values, at positions 0 to 16. Seven consecutive values, 0x7F0301EC to 0x7F0301F2, sit at
     * positions 3 to 9.
     */
    public static final int[] resArrayr0 = {
            0x7F03002A,
            0x7F030058,
            0x7F0301BA,
            0x7F0301EC,
            0x7F0301ED,
            0x7F0301EE,
            0x7F0301EF,
            0x7F0301F0,
            0x7F0301F1,
            0x7F0301F2,
            0x7F030240,
            0x7F03033F,
            0x7F03037F,
            0x7F030396,
            0x7F030398,
            0x7F030399,
            0x7F0303E1
    };
    /**
     * Five values, at positions 0 to 4. Its last two are also the whole of resArrayU4, a pair that
     * recurs in many arrays below.
     */
    public static final int[] resArrays0 = {
            0x01010140,
            0x7F030144,
            0x7F030271,
            0x7F0303FC,
            0x7F030404
    };
    /**
     * 24 values, at positions 0 to 23: three beginning 0x0101 at positions 0 to 2, then 21
     * beginning 0x7F03. resArraym7 starts with the same five values.
     */
    public static final int[] resArrayw0 = {
            0x0101011F,
            0x01010120,
            0x01010440,
            0x7F030058,
            0x7F030071,
            0x7F030072,
            0x7F030073,
            0x7F030074,
            0x7F030075,
            0x7F030077,
            0x7F030078,
            0x7F030079,
            0x7F03007A,
            0x7F030231,
            0x7F030301,
            0x7F030302,
            0x7F030303,
            0x7F030396,
            0x7F030398,
            0x7F030399,
            0x7F03039D,
            0x7F0303FC,
            0x7F030404,
            0x7F030409
    };
    /**
     * One value, valid only at position 0.
     */
    public static final int[] resArrayU0 = {
            0x7F030033
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayV0 = {
            0x7F0303D2,
            0x7F030407
    };
    /**
     * 13 values, at positions 0 to 12, with two beginning 0x0101 first. Its last five values are
     * also in resArrayl7, which additionally has 0x7F030156 and 0x7F030159 among them.
     */
    public static final int[] resArrayW0 = {
            0x0101013F,
            0x01010140,
            0x7F0300AA,
            0x7F0300AB,
            0x7F0300AC,
            0x7F0300AE,
            0x7F0300AF,
            0x7F0300B0,
            0x7F030154,
            0x7F030155,
            0x7F030157,
            0x7F030158,
            0x7F03015A
    };
    /**
     * Eleven consecutive values, 0x7F0300B2 through 0x7F0300BC, so position i holds 0x7F0300B2 +
     * i, and position 10 holds the last one.
     */
    public static final int[] resArrayY0 = {
            0x7F0300B2,
            0x7F0300B3,
            0x7F0300B4,
            0x7F0300B5,
            0x7F0300B6,
            0x7F0300B7,
            0x7F0300B8,
            0x7F0300B9,
            0x7F0300BA,
            0x7F0300BB,
            0x7F0300BC
    };
    /**
     * Four values, at positions 0 to 3; the last three are consecutive.
     */
    public static final int[] resArraya1 = {
            0x01010108,
            0x7F0300C0,
            0x7F0300C1,
            0x7F0300C2
    };
    /**
     * 42 values, at positions 0 to 41: seven beginning 0x0101 at positions 0 to 6, then 35
     * beginning 0x7F03 from position 7.
     */
    public static final int[] resArrayb1 = {
            0x01010034,
            0x01010095,
            0x01010098,
            0x010100AB,
            0x0101011F,
            0x0101014F,
            0x010101E5,
            0x7F0300C6,
            0x7F0300C7,
            0x7F0300CB,
            0x7F0300CC,
            0x7F0300CF,
            0x7F0300D0,
            0x7F0300D1,
            0x7F0300D3,
            0x7F0300D4,
            0x7F0300D5,
            0x7F0300D6,
            0x7F0300D7,
            0x7F0300D8,
            0x7F0300D9,
            0x7F0300DE,
            0x7F0300DF,
            0x7F0300E0,
            0x7F0300E2,
            0x7F0300F2,
            0x7F0300F3,
            0x7F0300F4,
            0x7F0300F5,
            0x7F0300F6,
            0x7F0300F7,
            0x7F0300F8,
            0x7F0301CC,
            0x7F03023D,
            0x7F03024B,
            0x7F030250,
            0x7F0303E3,
            0x7F0303FC,
            0x7F030404,
            0x7F03040F,
            0x7F0304B4,
            0x7F0304C3
    };
    /**
     * Seven values, at positions 0 to 6; three consecutive ones sit at positions 1 to 3.
     */
    public static final int[] resArrayR1 = {
            0x7F0300C5,
            0x7F0300DA,
            0x7F0300DB,
            0x7F0300DC,
            0x7F0303F9,
            0x7F03041C,
            0x7F03041E
    };
    /**
     * Three values, at positions 0 to 2.
     */
    public static final int[] resArrayS1 = {
            0x7F030260,
            0x7F030262,
            0x7F030263
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayW1 = {
            0x7F0300EE,
            0x7F0300F1
    };
    /**
     * Three values. The middle one, at position 1, is also the only value of resArrayO6.
     */
    public static final int[] resArrayZ1 = {
            0x7F0300EF,
            0x7F030320,
            0x7F0303FA
    };
    /**
     * 24 values, at positions 0 to 23, all beginning 0x7F03. Eight consecutive values, 0x7F0301DC
     * to 0x7F0301E3, fill positions 4 to 11.
     */
    public static final int[] resArrayd2 = {
            0x7F0300FD,
            0x7F0300FE,
            0x7F0300FF,
            0x7F03015B,
            0x7F0301DC,
            0x7F0301DD,
            0x7F0301DE,
            0x7F0301DF,
            0x7F0301E0,
            0x7F0301E1,
            0x7F0301E2,
            0x7F0301E3,
            0x7F0301EB,
            0x7F03022B,
            0x7F030339,
            0x7F0303EA,
            0x7F0303EC,
            0x7F030448,
            0x7F0304E5,
            0x7F0304E7,
            0x7F0304E8,
            0x7F0304EF,
            0x7F0304F2,
            0x7F0304F5
    };
    /**
     * Two consecutive values, at positions 0 and 1.
     */
    public static final int[] resArraye2 = {
            0x7F0302A1,
            0x7F0302A2
    };
    /**
     * Five values, at positions 0 to 4: three beginning 0x0101 ahead of two beginning 0x7F03.
     */
    public static final int[] resArrayf2 = {
            0x010101A5,
            0x0101031F,
            0x01010647,
            0x7F030034,
            0x7F03028F
    };
    /**
     * Four values; the first two are also the first two of resArrayE4.
     */
    public static final int[] resArrayg2 = {
            0x01010107,
            0x7F030097,
            0x7F0300A1,
            0x7F0300A2
    };
    /**
     * 124 values, at positions 0 to 123: 27 beginning 0x0101, then 97 beginning 0x7F03. resArrayk2
     * has 122 values drawn from the same list: it drops six of these and adds four of its own,
     * 0x010101B5, 0x010101B6, 0x7F030145 and 0x7F03018D. A value added to one of these long arrays
     * is not added to the other.
     */
    public static final int[] resArrayh2 = {
            0x010100C4,
            0x010100D0,
            0x010100DC,
            0x010100F4,
            0x010100F5,
            0x010100F7,
            0x010100F8,
            0x010100F9,
            0x010100FA,
            0x0101011F,
            0x01010120,
            0x0101013F,
            0x01010140,
            0x0101031F,
            0x01010320,
            0x01010321,
            0x01010322,
            0x01010323,
            0x01010324,
            0x01010325,
            0x01010326,
            0x01010327,
            0x01010328,
            0x010103B5,
            0x010103B6,
            0x010103FA,
            0x01010440,
            0x7F030039,
            0x7F03003C,
            0x7F03006C,
            0x7F03006D,
            0x7F03006E,
            0x7F0300BE,
            0x7F030149,
            0x7F03014A,
            0x7F0301A3,
            0x7F03020C,
            0x7F03020D,
            0x7F03020E,
            0x7F03020F,
            0x7F030210,
            0x7F030211,
            0x7F030212,
            0x7F030213,
            0x7F030214,
            0x7F030215,
            0x7F030216,
            0x7F030217,
            0x7F030218,
            0x7F03021A,
            0x7F03021B,
            0x7F03021C,
            0x7F03021D,
            0x7F03021E,
            0x7F030233,
            0x7F0302A3,
            0x7F0302A4,
            0x7F0302A5,
            0x7F0302A6,
            0x7F0302A7,
            0x7F0302A8,
            0x7F0302A9,
            0x7F0302AA,
            0x7F0302AB,
            0x7F0302AC,
            0x7F0302AD,
            0x7F0302AE,
            0x7F0302AF,
            0x7F0302B0,
            0x7F0302B1,
            0x7F0302B2,
            0x7F0302B3,
            0x7F0302B4,
            0x7F0302B5,
            0x7F0302B6,
            0x7F0302B7,
            0x7F0302B8,
            0x7F0302B9,
            0x7F0302BA,
            0x7F0302BB,
            0x7F0302BC,
            0x7F0302BD,
            0x7F0302BE,
            0x7F0302BF,
            0x7F0302C0,
            0x7F0302C1,
            0x7F0302C2,
            0x7F0302C3,
            0x7F0302C4,
            0x7F0302C5,
            0x7F0302C6,
            0x7F0302C7,
            0x7F0302C8,
            0x7F0302C9,
            0x7F0302CA,
            0x7F0302CB,
            0x7F0302CC,
            0x7F0302CD,
            0x7F0302CE,
            0x7F0302CF,
            0x7F0302D0,
            0x7F0302D2,
            0x7F0302D3,
            0x7F0302D4,
            0x7F0302D5,
            0x7F0302D6,
            0x7F0302D7,
            0x7F0302D8,
            0x7F0302D9,
            0x7F0302DA,
            0x7F0302DD,
            0x7F0302E2,
            0x7F030376,
            0x7F030377,
            0x7F0303A6,
            0x7F0303AE,
            0x7F0303B4,
            0x7F0303CD,
            0x7F0303CE,
            0x7F0303CF,
            0x7F03050F,
            0x7F030511,
            0x7F030513,
            0x7F030530
    };
    /**
     * 115 values, at positions 0 to 114, of which 25 begin 0x0101. Like resArrayh2 and resArrayk2,
     * it carries the long block that starts at 0x7F0302A3, but as a separate array, so an edit to
     * that block in one of them does not reach the others.
     */
    public static final int[] resArrayi2 = {
            0x010100C4,
            0x010100D5,
            0x010100D6,
            0x010100D7,
            0x010100D8,
            0x010100D9,
            0x010100DC,
            0x010100F4,
            0x010100F5,
            0x010100F6,
            0x010100F7,
            0x010100F8,
            0x010100F9,
            0x010100FA,
            0x0101011F,
            0x01010120,
            0x0101013F,
            0x01010140,
            0x010103B3,
            0x010103B4,
            0x010103B5,
            0x010103B6,
            0x01010440,
            0x0101053B,
            0x0101053C,
            0x7F03006C,
            0x7F03006D,
            0x7F03006E,
            0x7F0300BE,
            0x7F0300E6,
            0x7F0300E7,
            0x7F0300E8,
            0x7F0300E9,
            0x7F0300EA,
            0x7F030146,
            0x7F030149,
            0x7F03014A,
            0x7F03020C,
            0x7F03020D,
            0x7F03020E,
            0x7F03020F,
            0x7F030210,
            0x7F030211,
            0x7F030212,
            0x7F030213,
            0x7F030214,
            0x7F030215,
            0x7F030216,
            0x7F030217,
            0x7F030218,
            0x7F03021A,
            0x7F03021B,
            0x7F03021C,
            0x7F03021D,
            0x7F03021E,
            0x7F030233,
            0x7F03029B,
            0x7F0302A3,
            0x7F0302A4,
            0x7F0302A5,
            0x7F0302A6,
            0x7F0302A7,
            0x7F0302A8,
            0x7F0302A9,
            0x7F0302AA,
            0x7F0302AB,
            0x7F0302AC,
            0x7F0302AD,
            0x7F0302AE,
            0x7F0302AF,
            0x7F0302B0,
            0x7F0302B1,
            0x7F0302B2,
            0x7F0302B3,
            0x7F0302B4,
            0x7F0302B5,
            0x7F0302B6,
            0x7F0302B7,
            0x7F0302B8,
            0x7F0302B9,
            0x7F0302BA,
            0x7F0302BB,
            0x7F0302BC,
            0x7F0302BD,
            0x7F0302BE,
            0x7F0302BF,
            0x7F0302C0,
            0x7F0302C1,
            0x7F0302C2,
            0x7F0302C3,
            0x7F0302C4,
            0x7F0302C5,
            0x7F0302C6,
            0x7F0302C7,
            0x7F0302C8,
            0x7F0302C9,
            0x7F0302CA,
            0x7F0302CB,
            0x7F0302CC,
            0x7F0302CD,
            0x7F0302CE,
            0x7F0302CF,
            0x7F0302D0,
            0x7F0302D2,
            0x7F0302D3,
            0x7F0302D4,
            0x7F0302D5,
            0x7F0302D6,
            0x7F0302D7,
            0x7F0302D8,
            0x7F0302D9,
            0x7F0302DA,
            0x7F0302DD,
            0x7F0302DE,
            0x7F0302E2
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayj2 = {
            0x7F03014C,
            0x7F0303B3
    };
    /**
     * 122 values, at positions 0 to 121. Compared with resArrayh2 it lacks 0x7F0302B5, 0x7F0302CC,
     * 0x7F0303CD, 0x7F0303CE, 0x7F03050F and 0x7F030530, and it adds four values of its own. As a
     * result, a shared value can sit at different positions in the two arrays: 0x0101031F is at
     * position 13 in resArrayh2 but at position 15 here.
     */
    public static final int[] resArrayk2 = {
            0x010100C4,
            0x010100D0,
            0x010100DC,
            0x010100F4,
            0x010100F5,
            0x010100F7,
            0x010100F8,
            0x010100F9,
            0x010100FA,
            0x0101011F,
            0x01010120,
            0x0101013F,
            0x01010140,
            0x010101B5,
            0x010101B6,
            0x0101031F,
            0x01010320,
            0x01010321,
            0x01010322,
            0x01010323,
            0x01010324,
            0x01010325,
            0x01010326,
            0x01010327,
            0x01010328,
            0x010103B5,
            0x010103B6,
            0x010103FA,
            0x01010440,
            0x7F030039,
            0x7F03003C,
            0x7F03006C,
            0x7F03006D,
            0x7F03006E,
            0x7F0300BE,
            0x7F030145,
            0x7F030149,
            0x7F03014A,
            0x7F03018D,
            0x7F0301A3,
            0x7F03020C,
            0x7F03020D,
            0x7F03020E,
            0x7F03020F,
            0x7F030210,
            0x7F030211,
            0x7F030212,
            0x7F030213,
            0x7F030214,
            0x7F030215,
            0x7F030216,
            0x7F030217,
            0x7F030218,
            0x7F03021A,
            0x7F03021B,
            0x7F03021C,
            0x7F03021D,
            0x7F03021E,
            0x7F030233,
            0x7F0302A3,
            0x7F0302A4,
            0x7F0302A5,
            0x7F0302A6,
            0x7F0302A7,
            0x7F0302A8,
            0x7F0302A9,
            0x7F0302AA,
            0x7F0302AB,
            0x7F0302AC,
            0x7F0302AD,
            0x7F0302AE,
            0x7F0302AF,
            0x7F0302B0,
            0x7F0302B1,
            0x7F0302B2,
            0x7F0302B3,
            0x7F0302B4,
            0x7F0302B6,
            0x7F0302B7,
            0x7F0302B8,
            0x7F0302B9,
            0x7F0302BA,
            0x7F0302BB,
            0x7F0302BC,
            0x7F0302BD,
            0x7F0302BE,
            0x7F0302BF,
            0x7F0302C0,
            0x7F0302C1,
            0x7F0302C2,
            0x7F0302C3,
            0x7F0302C4,
            0x7F0302C5,
            0x7F0302C6,
            0x7F0302C7,
            0x7F0302C8,
            0x7F0302C9,
            0x7F0302CA,
            0x7F0302CB,
            0x7F0302CD,
            0x7F0302CE,
            0x7F0302CF,
            0x7F0302D0,
            0x7F0302D2,
            0x7F0302D3,
            0x7F0302D4,
            0x7F0302D5,
            0x7F0302D6,
            0x7F0302D7,
            0x7F0302D8,
            0x7F0302D9,
            0x7F0302DA,
            0x7F0302DD,
            0x7F0302E2,
            0x7F030376,
            0x7F030377,
            0x7F0303A6,
            0x7F0303AE,
            0x7F0303B4,
            0x7F0303CF,
            0x7F030511,
            0x7F030513
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayl2 = {
            0x7F03028E,
            0x7F030446
    };
    /**
     * Seven values, at positions 0 to 6, with one 0x0101 value first.
     */
    public static final int[] resArraym2 = {
            0x010100B3,
            0x7F03029E,
            0x7F03029F,
            0x7F0302A0,
            0x7F0302D1,
            0x7F0302DB,
            0x7F0302DC
    };
    /**
     * Eleven values; positions 1 to 6 hold the consecutive run 0x7F030176 to 0x7F03017B.
     */
    public static final int[] resArrayn2 = {
            0x7F030043,
            0x7F030176,
            0x7F030177,
            0x7F030178,
            0x7F030179,
            0x7F03017A,
            0x7F03017B,
            0x7F03017D,
            0x7F03017E,
            0x7F03017F,
            0x7F030341
    };
    /**
     * Eight values, at positions 0 to 7, all beginning 0x7F03.
     */
    public static final int[] resArrayo2 = {
            0x7F030041,
            0x7F030042,
            0x7F03006B,
            0x7F030105,
            0x7F0301A8,
            0x7F030230,
            0x7F030425,
            0x7F0304C9
    };
    /**
     * One value, which also appears in resArraya, resArrayk, resArrayr0, resArrayq2, resArrayu2,
     * resArrayy3, resArrayJ5, resArrayb6, resArrayY6 and resArrayu7.
     */
    public static final int[] resArrayp2 = {
            0x7F0301BA
    };
    /**
     * Seven values, at positions 0 to 6; the value of resArrayp2 sits at position 1.
     */
    public static final int[] resArrayq2 = {
            0x7F0300FC,
            0x7F0301BA,
            0x7F0301E4,
            0x7F0301E5,
            0x7F03023D,
            0x7F03040F,
            0x7F030414
    };
    /**
     * Two consecutive values; the first is also the only value of resArrayK2.
     */
    public static final int[] resArrayr2 = {
            0x7F03006F,
            0x7F030070
    };
    /**
     * 17 values, at positions 0 to 16, with one 0x0101 value first.
     */
    public static final int[] resArrayu2 = {
            0x0101000E,
            0x7F030058,
            0x7F030059,
            0x7F03007E,
            0x7F0301BA,
            0x7F0301CC,
            0x7F0301F3,
            0x7F0301F4,
            0x7F03023D,
            0x7F030249,
            0x7F030338,
            0x7F0303C9,
            0x7F0303E3,
            0x7F0303FC,
            0x7F030404,
            0x7F03040F,
            0x7F030523
    };
    /**
     * One value, valid only at position 0.
     */
    public static final int[] resArrayK2 = {
            0x7F03006F
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayM2 = {
            0x7F030282,
            0x7F0302E8
    };
    /**
     * Seven consecutive values, 0x7F030221 to 0x7F030227, at positions 0 to 6.
     */
    public static final int[] resArrayN2 = {
            0x7F030221,
            0x7F030222,
            0x7F030223,
            0x7F030224,
            0x7F030225,
            0x7F030226,
            0x7F030227
    };
    /**
     * Ten values, at positions 0 to 9: five beginning 0x0101, then five beginning 0x7F03.
     */
    public static final int[] resArrayO2 = {
            0x01010532,
            0x01010533,
            0x0101053F,
            0x0101056F,
            0x01010570,
            0x7F03021F,
            0x7F030228,
            0x7F030229,
            0x7F03022A,
            0x7F030518
    };
    /**
     * Three values, at positions 0 to 2.
     */
    public static final int[] resArrayP2 = {
            0x01010109,
            0x01010200,
            0x7F03022D
    };
    /**
     * Three values, all beginning 0x0101. resArrayU2 is this array without its middle value, so
     * the last value sits at position 2 here but at position 1 there.
     */
    public static final int[] resArrayT2 = {
            0x01010003,
            0x010100D0,
            0x010100D1
    };
    /**
     * Two values, at positions 0 and 1, both beginning 0x0101.
     */
    public static final int[] resArrayU2 = {
            0x01010003,
            0x010100D1
    };
    /**
     * Twelve values, all beginning 0x0101, at positions 0 to 11; the last four are consecutive.
     */
    public static final int[] resArrayV2 = {
            0x0101019D,
            0x0101019E,
            0x010101A1,
            0x010101A2,
            0x010101A3,
            0x010101A4,
            0x01010201,
            0x0101020B,
            0x01010510,
            0x01010511,
            0x01010512,
            0x01010513
    };
    /**
     * Two values, both beginning 0x0101; the first also opens resArrayf2.
     */
    public static final int[] resArrayW2 = {
            0x010101A5,
            0x01010514
    };
    /**
     * 14 values, at positions 0 to 13, all beginning 0x7F03.
     */
    public static final int[] resArrayX2 = {
            0x7F030036,
            0x7F03007B,
            0x7F030091,
            0x7F03015C,
            0x7F030171,
            0x7F030259,
            0x7F03025A,
            0x7F03025B,
            0x7F03025C,
            0x7F030394,
            0x7F0303E5,
            0x7F0303E6,
            0x7F0303E7,
            0x7F030532
    };
    /**
     * Eight values, at positions 0 to 7. The first three are consecutive and also appear in
     * resArrayw0.
     */
    public static final int[] resArrayY2 = {
            0x7F030301,
            0x7F030302,
            0x7F030303,
            0x7F030396,
            0x7F030398,
            0x7F030399,
            0x7F03039B,
            0x7F03039D
    };
    /**
     * 19 values, at positions 0 to 18: twelve beginning 0x0101, then seven beginning 0x7F03. Every
     * value of resArrayga is also here.
     */
    public static final int[] resArrayZ2 = {
            0x0101031F,
            0x01010320,
            0x01010321,
            0x01010322,
            0x01010323,
            0x01010324,
            0x01010325,
            0x01010326,
            0x01010327,
            0x01010328,
            0x010103FA,
            0x01010440,
            0x7F030175,
            0x7F03022F,
            0x7F030376,
            0x7F030378,
            0x7F03050F,
            0x7F030511,
            0x7F030513
    };
    /**
     * 21 values, at positions 0 to 20. The first 16 match those of resArrayc3 position for
     * position; the two arrays differ only in their last five, which here are 0x7F030534 to
     * 0x7F030538.
     */
    public static final int[] resArraya3 = {
            0x0101031F,
            0x01010322,
            0x01010323,
            0x01010324,
            0x01010325,
            0x01010326,
            0x01010327,
            0x01010328,
            0x010103FA,
            0x01010440,
            0x7F030175,
            0x7F03022F,
            0x7F030376,
            0x7F030378,
            0x7F030511,
            0x7F030513,
            0x7F030534,
            0x7F030535,
            0x7F030536,
            0x7F030537,
            0x7F030538
    };
    /**
     * Twelve values, at positions 0 to 11, all beginning 0x7F03. Four consecutive ones, 0x7F0303A8
     * to 0x7F0303AB, sit at positions 6 to 9.
     */
    public static final int[] resArrayb3 = {
            0x7F030175,
            0x7F0301A3,
            0x7F03022F,
            0x7F03028C,
            0x7F030378,
            0x7F0303A6,
            0x7F0303A8,
            0x7F0303A9,
            0x7F0303AA,
            0x7F0303AB,
            0x7F03041F,
            0x7F030511
    };
    /**
     * 21 values ending in 0x7F030533 to 0x7F030537, one step below the last five of resArraya3.
     * Four of those values are shared, but at positions one apart: 0x7F030534 is at position 17
     * here and 16 there.
     */
    public static final int[] resArrayc3 = {
            0x0101031F,
            0x01010322,
            0x01010323,
            0x01010324,
            0x01010325,
            0x01010326,
            0x01010327,
            0x01010328,
            0x010103FA,
            0x01010440,
            0x7F030175,
            0x7F03022F,
            0x7F030376,
            0x7F030378,
            0x7F030511,
            0x7F030513,
            0x7F030533,
            0x7F030534,
            0x7F030535,
            0x7F030536,
            0x7F030537
    };
    /**
     * 13 values, at positions 0 to 12, all beginning 0x7F03.
     */
    public static final int[] resArrayd3 = {
            0x7F03022F,
            0x7F030378,
            0x7F030379,
            0x7F03037A,
            0x7F03038A,
            0x7F03038C,
            0x7F03038D,
            0x7F030515,
            0x7F030516,
            0x7F030517,
            0x7F03052D,
            0x7F03052E,
            0x7F03052F
    };
    /**
     * 76 values, at positions 0 to 75: nine beginning 0x0101, then 67 beginning 0x7F03. It is long
     * enough for every index constant, the largest of which is 73.
     */
    public static final int[] resArraye3 = {
            0x010100C4,
            0x010100F4,
            0x010100F5,
            0x010100F7,
            0x010100F8,
            0x010100F9,
            0x010100FA,
            0x010103B5,
            0x010103B6,
            0x7F03006C,
            0x7F03006D,
            0x7F03006E,
            0x7F0300BE,
            0x7F030149,
            0x7F03014A,
            0x7F030233,
            0x7F0302A3,
            0x7F0302A4,
            0x7F0302A5,
            0x7F0302A6,
            0x7F0302A7,
            0x7F0302A8,
            0x7F0302A9,
            0x7F0302AA,
            0x7F0302AB,
            0x7F0302AC,
            0x7F0302AD,
            0x7F0302AE,
            0x7F0302AF,
            0x7F0302B0,
            0x7F0302B1,
            0x7F0302B2,
            0x7F0302B3,
            0x7F0302B4,
            0x7F0302B5,
            0x7F0302B6,
            0x7F0302B7,
            0x7F0302B8,
            0x7F0302B9,
            0x7F0302BA,
            0x7F0302BB,
            0x7F0302BC,
            0x7F0302BD,
            0x7F0302BE,
            0x7F0302BF,
            0x7F0302C0,
            0x7F0302C1,
            0x7F0302C2,
            0x7F0302C3,
            0x7F0302C4,
            0x7F0302C6,
            0x7F0302C7,
            0x7F0302C8,
            0x7F0302C9,
            0x7F0302CA,
            0x7F0302CB,
            0x7F0302CC,
            0x7F0302CD,
            0x7F0302CE,
            0x7F0302CF,
            0x7F0302D0,
            0x7F0302D2,
            0x7F0302D3,
            0x7F0302D4,
            0x7F0302D5,
            0x7F0302D6,
            0x7F0302D7,
            0x7F0302D8,
            0x7F0302D9,
            0x7F0302DA,
            0x7F0302DD,
            0x7F0302E2,
            0x7F030337,
            0x7F03033C,
            0x7F030343,
            0x7F030347
    };
    /**
     * Nine values, at positions 0 to 8: five beginning 0x0101, then four beginning 0x7F03.
     */
    public static final int[] resArrayf3 = {
            0x010100AF,
            0x010100C4,
            0x01010126,
            0x01010127,
            0x01010128,
            0x7F030198,
            0x7F03019D,
            0x7F03033D,
            0x7F03040D
    };
    /**
     * Four values, all beginning 0x0101; the first is the single value of resArrayb.
     */
    public static final int[] resArrayg3 = {
            0x010100B3,
            0x010100F4,
            0x010100F5,
            0x01010181
    };
    /**
     * Three values, at positions 0 to 2.
     */
    public static final int[] resArrayh3 = {
            0x7F03025D,
            0x7F030261,
            0x7F03050B
    };
    /**
     * Two consecutive values, both beginning 0x0101.
     */
    public static final int[] resArrayi3 = {
            0x010102AC,
            0x010102AD
    };
    /**
     * Five values; the first four, 0x7F030051 to 0x7F030054, are consecutive.
     */
    public static final int[] resArrayj3 = {
            0x7F030051,
            0x7F030052,
            0x7F030053,
            0x7F030054,
            0x7F030058
    };
    /**
     * Six consecutive values, 0x7F030304 to 0x7F030309, at positions 0 to 5. They follow directly
     * after the three that open resArrayY2.
     */
    public static final int[] resArrayp3 = {
            0x7F030304,
            0x7F030305,
            0x7F030306,
            0x7F030307,
            0x7F030308,
            0x7F030309
    };
    /**
     * Seven values: two beginning 0x0101, then five beginning 0x7F03, of which the last four are
     * consecutive.
     */
    public static final int[] resArrayq3 = {
            0x01010220,
            0x0101048C,
            0x7F0301B0,
            0x7F030417,
            0x7F030418,
            0x7F030419,
            0x7F03041A
    };
    /**
     * 22 values, at positions 0 to 21: six beginning 0x0101, then 16 beginning 0x7F03. It holds
     * 0x7F030165, the one value absent from the otherwise consecutive run in resArraya7.
     */
    public static final int[] resArrayy3 = {
            0x010100D4,
            0x010101B7,
            0x010101B8,
            0x010101B9,
            0x010101BA,
            0x010101E5,
            0x7F030058,
            0x7F030059,
            0x7F030165,
            0x7F0301BA,
            0x7F03024A,
            0x7F03024C,
            0x7F03024D,
            0x7F03024E,
            0x7F030251,
            0x7F030252,
            0x7F0303E3,
            0x7F0303FC,
            0x7F030404,
            0x7F030449,
            0x7F03044A,
            0x7F0304F4
    };
    /**
     * Four values, with one 0x0101 value first.
     */
    public static final int[] resArrayT3 = {
            0x0101000E,
            0x7F0300C4,
            0x7F0303F9,
            0x7F03041E
    };
    /**
     * Eleven values, at positions 0 to 10; the last three are consecutive.
     */
    public static final int[] resArrayY3 = {
            0x0101020D,
            0x7F030058,
            0x7F030180,
            0x7F030181,
            0x7F030182,
            0x7F030183,
            0x7F030386,
            0x7F0303D4,
            0x7F030548,
            0x7F030549,
            0x7F03054A
    };
    /**
     * Ten values. Its first four, all beginning 0x0101, also appear consecutively in resArrayy3 at
     * positions 1 to 4.
     */
    public static final int[] resArrayi4 = {
            0x010101B7,
            0x010101B8,
            0x010101B9,
            0x010101BA,
            0x7F03026F,
            0x7F03027B,
            0x7F03027C,
            0x7F030283,
            0x7F030284,
            0x7F030289
    };
    /**
     * 13 values, at positions 0 to 12, with one 0x0101 value first.
     */
    public static final int[] resArrayt4 = {
            0x010101E5,
            0x7F0300AD,
            0x7F0300C6,
            0x7F0300C8,
            0x7F0300C9,
            0x7F0300CA,
            0x7F0300CB,
            0x7F0303E3,
            0x7F0303FC,
            0x7F030404,
            0x7F030440,
            0x7F030449,
            0x7F03044A
    };
    /**
     * Eleven values, at positions 0 to 10. Both values of resArrayR4 and the single value of
     * resArrayL7 are among them.
     */
    public static final int[] resArrayE4 = {
            0x01010107,
            0x7F030097,
            0x7F030099,
            0x7F03009B,
            0x7F03009C,
            0x7F0300A1,
            0x7F0300BD,
            0x7F0300CD,
            0x7F0301CF,
            0x7F0301D6,
            0x7F030525
    };
    /**
     * Two consecutive values, at positions 0 and 1.
     */
    public static final int[] resArrayP4 = {
            0x7F030441,
            0x7F030442
    };
    /**
     * Five values, at positions 0 to 4.
     */
    public static final int[] resArrayQ4 = {
            0x7F030199,
            0x7F03019B,
            0x7F03019C,
            0x7F03019E,
            0x7F030295
    };
    /**
     * Two values, both also in resArrayE4, where they sit at positions 5 and 10 instead of 0 and
     * 1.
     */
    public static final int[] resArrayR4 = {
            0x7F0300A1,
            0x7F030525
    };
    /**
     * Two values that recur together in many arrays here, among them resArrays0, resArrayw0,
     * resArrayb1 and resArrayF8.
     */
    public static final int[] resArrayU4 = {
            0x7F0303FC,
            0x7F030404
    };
    /**
     * Seven values in two consecutive runs, four and then three.
     */
    public static final int[] resArrayX4 = {
            0x7F0304CD,
            0x7F0304CE,
            0x7F0304CF,
            0x7F0304D0,
            0x7F030506,
            0x7F030507,
            0x7F030508
    };
    /**
     * Three values. resArrayj5 shares its last two and differs only at position 0.
     */
    public static final int[] resArrayf5 = {
            0x010104B6,
            0x0101057F,
            0x7F0302E7
    };
    /**
     * Three values; the first is the value that resArrayC also starts with.
     */
    public static final int[] resArrayj5 = {
            0x01010034,
            0x0101057F,
            0x7F0302E7
    };
    /**
     * Three values, at positions 0 to 2.
     */
    public static final int[] resArrayn5 = {
            0x7F030058,
            0x7F0300F0,
            0x7F03028D
    };
    /**
     * Five values, at positions 0 to 4.
     */
    public static final int[] resArrayo5 = {
            0x7F0302FB,
            0x7F0302FD,
            0x7F03037F,
            0x7F030452,
            0x7F0304E6
    };
    /**
     * Six values, all beginning 0x0101; five of them also occur in resArrayv5.
     */
    public static final int[] resArrayu5 = {
            0x0101000E,
            0x010100D0,
            0x01010194,
            0x010101DE,
            0x010101DF,
            0x010101E0
    };
    /**
     * 23 values, at positions 0 to 22: 13 beginning 0x0101, then ten beginning 0x7F03.
     */
    public static final int[] resArrayv5 = {
            0x01010002,
            0x0101000E,
            0x010100D0,
            0x01010106,
            0x01010194,
            0x010101DE,
            0x010101DF,
            0x010101E1,
            0x010101E2,
            0x010101E3,
            0x010101E4,
            0x010101E5,
            0x0101026F,
            0x7F03000F,
            0x7F030023,
            0x7F030025,
            0x7F030035,
            0x7F03014D,
            0x7F030251,
            0x7F030252,
            0x7F030388,
            0x7F03040B,
            0x7F0304FC
    };
    /**
     * Nine values: seven beginning 0x0101, six of which are consecutive, then two beginning
     * 0x7F03.
     */
    public static final int[] resArrayw5 = {
            0x010100AE,
            0x0101012C,
            0x0101012D,
            0x0101012E,
            0x0101012F,
            0x01010130,
            0x01010131,
            0x7F0303C8,
            0x7F03044B
    };
    /**
     * Six consecutive values, 0x7F030348 to 0x7F03034D, at positions 0 to 5.
     */
    public static final int[] resArrayx5 = {
            0x7F030348,
            0x7F030349,
            0x7F03034A,
            0x7F03034B,
            0x7F03034C,
            0x7F03034D
    };
    /**
     * Ten values, at positions 0 to 9, all beginning 0x7F03.
     */
    public static final int[] resArrayy5 = {
            0x7F030039,
            0x7F03003C,
            0x7F0301A3,
            0x7F030375,
            0x7F030377,
            0x7F0303A6,
            0x7F0303CD,
            0x7F0303CE,
            0x7F0303CF,
            0x7F030511
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayz5 = {
            0x7F03038B,
            0x7F03038E
    };
    /**
     * Six values, at positions 0 to 5.
     */
    public static final int[] resArrayA5 = {
            0x7F03003F,
            0x7F030172,
            0x7F03029B,
            0x7F03034E,
            0x7F030376,
            0x7F030410
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayB5 = {
            0x7F030184,
            0x7F03029C
    };
    /**
     * Three consecutive values, at positions 0 to 2.
     */
    public static final int[] resArrayC5 = {
            0x7F030484,
            0x7F030485,
            0x7F030486
    };
    /**
     * Five values: three beginning 0x0101, then two beginning 0x7F03.
     */
    public static final int[] resArrayD5 = {
            0x01010155,
            0x01010159,
            0x010101A5,
            0x7F030300,
            0x7F0303FC
    };
    /**
     * 16 values, at positions 0 to 15, all beginning 0x7F03.
     */
    public static final int[] resArrayJ5 = {
            0x7F030026,
            0x7F030058,
            0x7F0301BA,
            0x7F03026D,
            0x7F03026E,
            0x7F030273,
            0x7F030274,
            0x7F030278,
            0x7F030279,
            0x7F03027A,
            0x7F030286,
            0x7F030287,
            0x7F030288,
            0x7F030289,
            0x7F030292,
            0x7F03033E
    };
    /**
     * Eight values, at positions 0 to 7. Its last two are the pair that makes up resArrayU4.
     */
    public static final int[] resArraya6 = {
            0x7F030236,
            0x7F030276,
            0x7F030340,
            0x7F030396,
            0x7F03039B,
            0x7F03039D,
            0x7F0303FC,
            0x7F030404
    };
    /**
     * 36 values, at positions 0 to 35: four beginning 0x0101, then 32 beginning 0x7F03. Eight
     * consecutive ones, 0x7F03027A to 0x7F030281, run from position 16 to 23.
     */
    public static final int[] resArrayb6 = {
            0x010100B3,
            0x010100D4,
            0x010100DD,
            0x0101011F,
            0x7F030081,
            0x7F03019B,
            0x7F03019C,
            0x7F0301AE,
            0x7F0301BA,
            0x7F030236,
            0x7F03026E,
            0x7F030270,
            0x7F030272,
            0x7F030273,
            0x7F030274,
            0x7F030275,
            0x7F03027A,
            0x7F03027B,
            0x7F03027C,
            0x7F03027D,
            0x7F03027E,
            0x7F03027F,
            0x7F030280,
            0x7F030281,
            0x7F030285,
            0x7F030287,
            0x7F030289,
            0x7F03028A,
            0x7F03033E,
            0x7F0303FC,
            0x7F030404,
            0x7F03044C,
            0x7F03044D,
            0x7F03044E,
            0x7F03044F,
            0x7F0304FD
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayJ6 = {
            0x7F0300ED,
            0x7F030483
    };
    /**
     * 19 values, at positions 0 to 18, all beginning 0x7F03. Five consecutive ones, 0x7F03042E to
     * 0x7F030432, sit at positions 11 to 15.
     */
    public static final int[] resArrayK6 = {
            0x7F030045,
            0x7F0301A0,
            0x7F0301A1,
            0x7F0301A2,
            0x7F0302E6,
            0x7F030333,
            0x7F03033B,
            0x7F03037B,
            0x7F030384,
            0x7F030390,
            0x7F0303E4,
            0x7F03042E,
            0x7F03042F,
            0x7F030430,
            0x7F030431,
            0x7F030432,
            0x7F0304FE,
            0x7F0304FF,
            0x7F030500
    };
    /**
     * Three values: two beginning 0x0101, then one beginning 0x7F03.
     */
    public static final int[] resArrayL6 = {
            0x01010176,
            0x010102C9,
            0x7F030393
    };
    /**
     * One value, valid only at position 0.
     */
    public static final int[] resArrayM6 = {
            0x7F03043D
    };
    /**
     * Five values: two beginning 0x0101, then three beginning 0x7F03.
     */
    public static final int[] resArrayN6 = {
            0x010100DC,
            0x0101031F,
            0x7F0302C5,
            0x7F030376,
            0x7F030530
    };
    /**
     * One value, which is also the middle value of resArrayZ1.
     */
    public static final int[] resArrayO6 = {
            0x7F030320
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayQ6 = {
            0x7F030345,
            0x7F030528
    };
    /**
     * Two values, at positions 0 and 1.
     */
    public static final int[] resArrayR6 = {
            0x7F030395,
            0x7F03039C
    };
    /**
     * Twelve values: three beginning 0x0101, then nine beginning 0x7F03, five of which are
     * consecutive from 0x7F0301F5.
     */
    public static final int[] resArrayS6 = {
            0x010100C4,
            0x010100EB,
            0x010100F1,
            0x7F0301F5,
            0x7F0301F6,
            0x7F0301F7,
            0x7F0301F8,
            0x7F0301F9,
            0x7F03029D,
            0x7F0303E2,
            0x7F030424,
            0x7F030434
    };
    /**
     * One value, valid only at position 0.
     */
    public static final int[] resArrayU6 = {
            0x7F030267
    };
    /**
     * One value, valid only at position 0.
     */
    public static final int[] resArrayW6 = {
            0x7F030076
    };
    /**
     * 13 values, at positions 0 to 12: three beginning 0x0101, then ten beginning 0x7F03.
     */
    public static final int[] resArrayY6 = {
            0x01010034,
            0x0101014F,
            0x01010150,
            0x7F030058,
            0x7F030185,
            0x7F030187,
            0x7F0301BA,
            0x7F03022C,
            0x7F03023E,
            0x7F03037F,
            0x7F030449,
            0x7F03044A,
            0x7F0304E4
    };
    /**
     * 29 values, at positions 0 to 28: seven beginning 0x0101, then 22 beginning 0x7F03.
     */
    public static final int[] resArrayZ6 = {
            0x01010034,
            0x010100DA,
            0x0101011F,
            0x0101014F,
            0x01010150,
            0x01010220,
            0x01010264,
            0x7F03003A,
            0x7F03003B,
            0x7F030047,
            0x7F03004E,
            0x7F030058,
            0x7F0300F2,
            0x7F030143,
            0x7F030186,
            0x7F030232,
            0x7F030236,
            0x7F03023E,
            0x7F030253,
            0x7F03029A,
            0x7F0303D0,
            0x7F0303D1,
            0x7F0303ED,
            0x7F0303EE,
            0x7F0303EF,
            0x7F030450,
            0x7F030459,
            0x7F030524,
            0x7F030531
    };
    /**
     * Ten values from 0x7F030160 to 0x7F03016A with 0x7F030165 absent. Positions 0 to 4 therefore
     * hold 0x7F030160 + i, and positions 5 to 9 hold 0x7F030161 + i.
     */
    public static final int[] resArraya7 = {
            0x7F030160,
            0x7F030161,
            0x7F030162,
            0x7F030163,
            0x7F030164,
            0x7F030166,
            0x7F030167,
            0x7F030168,
            0x7F030169,
            0x7F03016A
    };
    /**
     * Eleven values; the first seven, 0x7F030154 to 0x7F03015A, are consecutive.
     */
    public static final int[] resArrayl7 = {
            0x7F030154,
            0x7F030155,
            0x7F030156,
            0x7F030157,
            0x7F030158,
            0x7F030159,
            0x7F03015A,
            0x7F0303FC,
            0x7F030404,
            0x7F030449,
            0x7F03044A
    };
    /**
     * Eight values; its first five match the first five of resArrayw0.
     */
    public static final int[] resArraym7 = {
            0x0101011F,
            0x01010120,
            0x01010440,
            0x7F030058,
            0x7F030071,
            0x7F03015F,
            0x7F0303FC,
            0x7F030404
    };
    /**
     * 30 values, at positions 0 to 29: five beginning 0x0101, then 25 beginning 0x7F03.
     */
    public static final int[] resArrays7 = {
            0x0101000E,
            0x01010024,
            0x01010146,
            0x010102DE,
            0x010102DF,
            0x7F030234,
            0x7F030235,
            0x7F030290,
            0x7F030291,
            0x7F030346,
            0x7F0304CA,
            0x7F0304CB,
            0x7F0304CC,
            0x7F0304D1,
            0x7F0304D2,
            0x7F0304D3,
            0x7F0304D7,
            0x7F0304D8,
            0x7F0304D9,
            0x7F0304DA,
            0x7F0304DB,
            0x7F0304DF,
            0x7F0304E0,
            0x7F0304E1,
            0x7F030502,
            0x7F030503,
            0x7F030504,
            0x7F030509,
            0x7F03050A,
            0x7F03050B
    };
    /**
     * Three consecutive values, at positions 0 to 2.
     */
    public static final int[] resArrayt7 = {
            0x7F030421,
            0x7F030422,
            0x7F030423
    };
    /**
     * Ten values, with one 0x0101 value first.
     */
    public static final int[] resArrayu7 = {
            0x0101011F,
            0x7F030024,
            0x7F03003D,
            0x7F030055,
            0x7F030058,
            0x7F030059,
            0x7F0301BA,
            0x7F030334,
            0x7F0303FC,
            0x7F030404
    };
    /**
     * Five values: four beginning 0x0101, then one beginning 0x7F03.
     */
    public static final int[] resArrayF7 = {
            0x010100B2,
            0x01010176,
            0x0101017B,
            0x01010262,
            0x7F0303B7
    };
    /**
     * Two values; the second also opens resArrayia.
     */
    public static final int[] resArrayG7 = {
            0x010100D0,
            0x7F03014B
    };
    /**
     * The same six values as resArrayh, held in a separate array of its own.
     */
    public static final int[] resArrayH7 = {
            0x0101011C,
            0x01010194,
            0x01010195,
            0x01010196,
            0x0101030C,
            0x0101030D
    };
    /**
     * One value, which is also the last value of resArrayi and the first of resArrayj.
     */
    public static final int[] resArrayI7 = {
            0x01010199
    };
    /**
     * One value, valid only at position 0.
     */
    public static final int[] resArrayJ7 = {
            0x7F030188
    };
    /**
     * 14 values, at positions 0 to 13: three beginning 0x0101, then eleven beginning 0x7F03.
     */
    public static final int[] resArrayK7 = {
            0x01010124,
            0x01010125,
            0x01010142,
            0x7F030412,
            0x7F03042D,
            0x7F03045E,
            0x7F03045F,
            0x7F030463,
            0x7F0304D4,
            0x7F0304D5,
            0x7F0304D6,
            0x7F030501,
            0x7F03050D,
            0x7F03050E
    };
    /**
     * One value, which is also the last value of resArrayE4 and of resArrayR4.
     */
    public static final int[] resArrayL7 = {
            0x7F030525
    };
    /**
     * Three values, all beginning 0x0101.
     */
    public static final int[] resArrayM7 = {
            0x01010002,
            0x010100F2,
            0x0101014F
    };
    /**
     * 27 values from 0x7F030466 to 0x7F030482. The range spans 29 numbers, and 0x7F03047C and
     * 0x7F03047F are the two left out, so positions 0 to 21 hold 0x7F030466 + i and the later
     * positions skip ahead.
     */
    public static final int[] resArrayN7 = {
            0x7F030466,
            0x7F030467,
            0x7F030468,
            0x7F030469,
            0x7F03046A,
            0x7F03046B,
            0x7F03046C,
            0x7F03046D,
            0x7F03046E,
            0x7F03046F,
            0x7F030470,
            0x7F030471,
            0x7F030472,
            0x7F030473,
            0x7F030474,
            0x7F030475,
            0x7F030476,
            0x7F030477,
            0x7F030478,
            0x7F030479,
            0x7F03047A,
            0x7F03047B,
            0x7F03047D,
            0x7F03047E,
            0x7F030480,
            0x7F030481,
            0x7F030482
    };
    /**
     * 16 values, at positions 0 to 15: twelve beginning 0x0101, then four beginning 0x7F03, all
     * four of which are also in resArrayD.
     */
    public static final int[] resArrayp8 = {
            0x01010095,
            0x01010096,
            0x01010097,
            0x01010098,
            0x0101009A,
            0x0101009B,
            0x01010161,
            0x01010162,
            0x01010163,
            0x01010164,
            0x010103AC,
            0x01010585,
            0x7F030220,
            0x7F030229,
            0x7F030487,
            0x7F0304BE
    };
    /**
     * One value, valid only at position 0.
     */
    public static final int[] resArrayD8 = {
            0x7F0304B9
    };
    /**
     * 74 values, at positions 0 to 73, so resZ9 = 73 is exactly its last position and any larger
     * index would throw ArrayIndexOutOfBoundsException. Seven values beginning 0x0101 come first.
     */
    public static final int[] resArrayF8 = {
            0x0101000E,
            0x0101009A,
            0x0101011F,
            0x0101013F,
            0x01010150,
            0x01010157,
            0x0101015A,
            0x7F030086,
            0x7F030087,
            0x7F030088,
            0x7F030089,
            0x7F03008A,
            0x7F03008B,
            0x7F03008C,
            0x7F03008D,
            0x7F03008E,
            0x7F03008F,
            0x7F030090,
            0x7F03016B,
            0x7F03016C,
            0x7F03016D,
            0x7F03016E,
            0x7F03016F,
            0x7F030170,
            0x7F030173,
            0x7F030174,
            0x7F0301C2,
            0x7F0301C3,
            0x7F0301C4,
            0x7F0301C5,
            0x7F0301C6,
            0x7F0301C7,
            0x7F0301C8,
            0x7F0301C9,
            0x7F0301D0,
            0x7F0301D1,
            0x7F0301D2,
            0x7F0301D3,
            0x7F0301D4,
            0x7F0301D5,
            0x7F0301D7,
            0x7F0301D8,
            0x7F0301DB,
            0x7F030238,
            0x7F030239,
            0x7F03023A,
            0x7F03023B,
            0x7F030241,
            0x7F030242,
            0x7F030243,
            0x7F030244,
            0x7F0303A1,
            0x7F0303A2,
            0x7F0303A3,
            0x7F0303A4,
            0x7F0303A5,
            0x7F0303B0,
            0x7F0303B1,
            0x7F0303B2,
            0x7F0303C5,
            0x7F0303C6,
            0x7F0303C7,
            0x7F0303FC,
            0x7F030404,
            0x7F030436,
            0x7F030437,
            0x7F030438,
            0x7F030439,
            0x7F03043A,
            0x7F03043B,
            0x7F03043C,
            0x7F030456,
            0x7F030457,
            0x7F030458
    };
    /**
     * Three values; the first is the value that also opens resArrayC.
     */
    public static final int[] resArrayaa = {
            0x01010034,
            0x7F0301CA,
            0x7F0301CB
    };
    /**
     * 30 values, at positions 0 to 29: two beginning 0x0101, then 28 beginning 0x7F03. Six
     * consecutive ones, 0x7F0304E9 to 0x7F0304EE, sit at positions 22 to 27.
     */
    public static final int[] resArrayea = {
            0x010100AF,
            0x01010140,
            0x7F030098,
            0x7F0300FA,
            0x7F0300FB,
            0x7F03014E,
            0x7F03014F,
            0x7F030150,
            0x7F030151,
            0x7F030152,
            0x7F030153,
            0x7F0302FA,
            0x7F0302FC,
            0x7F030335,
            0x7F03033E,
            0x7F03037D,
            0x7F03037E,
            0x7F0303B7,
            0x7F030451,
            0x7F030453,
            0x7F030454,
            0x7F0304E5,
            0x7F0304E9,
            0x7F0304EA,
            0x7F0304EB,
            0x7F0304EC,
            0x7F0304ED,
            0x7F0304EE,
            0x7F0304F0,
            0x7F0304F1
    };
    /**
     * Nine values: seven beginning 0x0101, then two beginning 0x7F03.
     */
    public static final int[] resArrayfa = {
            0x01010034,
            0x01010098,
            0x010100D5,
            0x010100F6,
            0x0101013F,
            0x01010140,
            0x0101014F,
            0x7F030058,
            0x7F03040E
    };
    /**
     * Twelve values, each also found in resArrayZ2. Nine consecutive ones, 0x01010320 to
     * 0x01010328, fill positions 0 to 8.
     */
    public static final int[] resArrayga = {
            0x01010320,
            0x01010321,
            0x01010322,
            0x01010323,
            0x01010324,
            0x01010325,
            0x01010326,
            0x01010327,
            0x01010328,
            0x010103FA,
            0x01010440,
            0x7F03050F
    };
    /**
     * Eleven values, with one 0x0101 value first.
     */
    public static final int[] resArrayha = {
            0x010100D0,
            0x7F03004D,
            0x7F030147,
            0x7F030148,
            0x7F0301B4,
            0x7F03029C,
            0x7F030373,
            0x7F0303A6,
            0x7F030435,
            0x7F030510,
            0x7F030512
    };
    /**
     * Five values; the last four are consecutive.
     */
    public static final int[] resArrayia = {
            0x7F03014B,
            0x7F0303DD,
            0x7F0303DE,
            0x7F0303DF,
            0x7F0303E0
    };
    /**
     * Five values: two beginning 0x0101, then three beginning 0x7F03.
     */
    public static final int[] resArrayja = {
            0x01010000,
            0x010100DA,
            0x7F030397,
            0x7F03039A,
            0x7F0304C8
    };
    /**
     * Three values: one beginning 0x0101 first, followed by two consecutive values.
     */
    public static final int[] resArrayka = {
            0x010100D4,
            0x7F030058,
            0x7F030059
    };
    /**
     * One value, the same one that opens resArrayh2, resArrayi2, resArrayk2, resArraye3 and
     * resArrayS6.
     */
    public static final int[] resArrayla = {
            0x010100C4
    };
    /**
     * Three values, all beginning 0x0101; the last two are consecutive.
     */
    public static final int[] resArrayma = {
            0x010100D0,
            0x010100F2,
            0x010100F3
    };
}
