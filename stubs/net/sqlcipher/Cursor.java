/*
 * Stand-in for SQLCipher's net.sqlcipher.Cursor (its native library cannot load under Robolectric):
 * the Android cursor interface, as the app's code uses it.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
