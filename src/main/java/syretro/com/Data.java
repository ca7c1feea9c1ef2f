/*
 * Holds one static int shared across the process, zero until set.
 */
package syretro.com;

public class Data {
    private static int variable;

    public static void setVariable(int var) {
        variable = var;
    }

    public static int getVariable() {
        return variable;
    }
}
