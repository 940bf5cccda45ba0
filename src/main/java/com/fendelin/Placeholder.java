/*
 * Declares an empty final class with no members and no behavior.
 */
package com.fendelin;

public final class Placeholder {
}
