/*
 * Holds one package-scoped permission name as a compile-time constant in a nested class.
 */
package syretro.com;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "syretro.com.permission.C2D_MESSAGE";
    }
}
