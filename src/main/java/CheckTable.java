/**
 * The values the gate fields of MainCanvas (values[14..17]) and StatusPanel (checks[0..7]) are
 * compared with.
 */
public class CheckTable {

    public static final int[] values = {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 53720, 42855, 64262, 28384
    };
    public static final int[] checks = {
        38332, 872, 61177, 31934, 44396, 26362, 50884, 9373
    };
}
