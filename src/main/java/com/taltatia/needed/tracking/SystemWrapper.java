/*
 * Puts the wall-clock read behind an interface so implementations can be swapped.
 */
package com.taltatia.needed.tracking;

public interface SystemWrapper {

    long currentTimeMillis();
}
