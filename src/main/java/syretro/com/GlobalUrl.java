/*
 * Declares an empty package-private class with no members.
 */
package syretro.com;

class GlobalUrl {
}
